// Stand-in for the game itself (launcher, world and input loop): loads the mods on a real event bus, then lets a
// caller play as the players would, with one process standing for the integrated server and its client.
package standin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Game {
    private final ServerLevel level = new ServerLevel();
    private final Minecraft minecraft = new Minecraft();
    private final List<ServerPlayer> players = new ArrayList<>();

    private Game() {
    }

    /** Constructs each @Mod class with the mod event bus, then posts the registry, payload and screen events. */
    public static Game start(Set<String> otherModIds, Class<?>... modClasses) {
        IEventBus bus = BusBuilder.builder().build();
        Set<String> loaded = new HashSet<>(otherModIds);
        for (Class<?> modClass : modClasses) loaded.add(modClass.getAnnotation(Mod.class).value());
        new ModList(loaded);
        PayloadRegistrar.TO_SERVER.clear();
        PayloadRegistrar.TO_CLIENT.clear();
        for (Class<?> modClass : modClasses) {
            try {
                modClass.getConstructor(IEventBus.class).newInstance(bus);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot construct " + modClass, e);
            }
        }
        for (var registry : List.of(Registries.DATA_COMPONENT_TYPE, Registries.BLOCK, Registries.ITEM,
                Registries.BLOCK_ENTITY_TYPE, Registries.MENU, Registries.CREATIVE_MODE_TAB)) {
            bus.post(new RegisterEvent(registry));
        }
        bus.post(new RegisterPayloadHandlersEvent());
        bus.post(new RegisterMenuScreensEvent());
        return new Game();
    }

    public ServerLevel level() {
        return level;
    }

    /** A player standing at (0.5, 64, 0.5); the first to join is the local player. */
    public ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(level, name);
        player.setPos(0.5, 64, 0.5);
        level.addFreshEntity(player);
        players.add(player);
        if (minecraft.player == null) minecraft.player = player;
        return player;
    }

    /** Places the block item held in the main hand at the position. */
    public void place(ServerPlayer player, BlockPos pos) {
        ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
        if (!(stack.getItem() instanceof BlockItem item)) throw new IllegalStateException("No block item in hand: " + stack);
        item.place(new BlockPlaceContext(player, stack, pos));
    }

    /** Right-click on the block at the position with nothing to use on it. */
    public void use(ServerPlayer player, BlockPos pos) {
        level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(pos));
    }

    /** Right-click with the item held in the hand. */
    public void useItem(ServerPlayer player, InteractionHand hand) {
        player.setItemInHand(hand, player.getItemInHand(hand).getItem().use(level, player, hand).getObject());
    }

    public void breakBlock(ServerPlayer player, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        state.getBlock().playerWillDestroy(level, pos, state, player);
        level.removeBlock(pos, false);
    }

    /** n game ticks: block entities tick, menus no longer valid close, data slots sync, the open screen ticks. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            level.tickBlockEntities();
            for (ServerPlayer player : players) {
                if (player.containerMenu == null) continue;
                if (player.containerMenu.stillValid(player)) player.containerMenu.broadcastChanges();
                else player.closeContainer();
            }
            if (minecraft.screen != null) minecraft.screen.tick();
        }
    }

    /** Renders the open screen once: the strings drawn, in order; empty when no screen is open. */
    public List<String> screen() {
        return render().stream().map(GuiGraphics.Text::text).toList();
    }

    /** Clicks the visible, active widget reading the label, else the drawn text reading it. */
    public void click(String label) {
        Screen screen = minecraft.screen;
        if (screen == null) throw new IllegalStateException("No screen is open");
        for (Button widget : screen.children()) {
            if (widget.visible && widget.active && widget.getMessage().getString().equals(label)) {
                screen.mouseClicked(widget.getX() + widget.getWidth() / 2.0, widget.getY() + widget.getHeight() / 2.0, 0);
                return;
            }
        }
        for (GuiGraphics.Text text : render()) {
            if (text.text().equals(label)) {
                screen.mouseClicked(text.x() + 1, text.y() + 1, 0);
                return;
            }
        }
        throw new IllegalArgumentException("Nothing on the screen reads \"" + label + "\": " + screen());
    }

    /** The mouse wheel over the middle of the screen; a negative delta scrolls down. */
    public void scroll(double delta) {
        Screen screen = minecraft.screen;
        screen.mouseScrolled(screen.width / 2.0, screen.height / 2.0, 0, delta);
    }

    /** Escape: closes the open screen and its menu. */
    public void closeScreen() {
        if (minecraft.screen != null) minecraft.screen.onClose();
    }

    /** What the player was told, in order. */
    public List<String> messages(ServerPlayer player) {
        return player.received.stream().map(Component::getString).toList();
    }

    private List<GuiGraphics.Text> render() {
        if (minecraft.screen == null) return List.of();
        GuiGraphics graphics = new GuiGraphics();
        minecraft.screen.render(graphics, -1, -1, 0);
        return graphics.drawn();
    }
}
