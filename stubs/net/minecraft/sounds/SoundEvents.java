// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod names.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

/**
 * Sounds are built but not registered, unlike Minecraft, which registers each.
 */
public final class SoundEvents {
    public static final SoundEvent ITEM_PICKUP = new SoundEvent("entity.item.pickup");
    public static final Holder<SoundEvent> UI_BUTTON_CLICK = Holder.direct(new SoundEvent("ui.button.click"));
    public static final SoundEvent BOOK_PAGE_TURN = new SoundEvent("item.book.page_turn");
    public static final SoundEvent PLAYER_LEVELUP = new SoundEvent("entity.player.levelup");
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = new SoundEvent("entity.experience_orb.pickup");
    public static final SoundEvent VILLAGER_NO = new SoundEvent("entity.villager.no");

    private SoundEvents() {
    }
}
