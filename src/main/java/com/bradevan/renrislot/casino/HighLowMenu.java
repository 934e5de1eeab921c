/*
 * Runs a high/low card game on a table block, with every change made on the server: a bet button
 * takes coins and deals a 1–13 card, and each High or Low guess draws a different card that either
 * grows the pot or forfeits it. Cashing out, reaching the cap, or closing the menu mid-round pays
 * the pot. All game state lives in seven synced ContainerData slots, which clickMenuButton and
 * removed read and write. The client only reads these slots through the getter methods.
 */
package com.bradevan.renrislot.casino;

import com.bradevan.renrislot.init.ModBlocks;
import com.bradevan.renrislot.init.ModMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;

/** 
 * 카지노 하이로우. 1~13 카드, 다음 카드가 높을지 낮을지 추측한다 — 맞추면 판돈이 커지고, "캐시아웃"으로 끝내 획득하거나, 
 * 틀리면 전액 몰수. 맞출 수 있는 카드 수에 따라 판돈 증가율이 정해진다. 
 * 코인 통화(CasinoCoins)를 사용한다. ContainerData 동기화 + 서버 권위, 버튼 ID 로 베팅/추측을 처리한다. 
 */ 
public class HighLowMenu extends AbstractContainerMenu {

    /** 베팅 버튼 옵션 (BTN_BET_BASE + i). */
    public static final int[] BET_OPTIONS = {10, 50, 100};

    /** 연승 판돈 상한(코인). 도달 시 자동 캐시아웃. */
    public static final int POT_CAP = 30_000;

    // ── ContainerData 슬롯 ──
    public static final int D_PHASE = 0;
    public static final int D_CURRENT = 1;
    public static final int D_REVEALED = 2;
    public static final int D_STREAK = 3;
    public static final int D_POT = 4;
    public static final int D_OUTCOME = 5;
    public static final int D_LAST_WIN = 6;

    public static final int PHASE_BETTING = 0;
    public static final int PHASE_PLAYING = 1;

    public static final int OUTCOME_NONE = 0;
    public static final int OUTCOME_CASHOUT = 1;
    public static final int OUTCOME_LOSE = 2;
    public static final int OUTCOME_CAP = 3;   // 판돈 상한 도달 — 자동 수령

    // ── 버튼 ID ──
    public static final int BTN_BET_BASE = 0;     // 0..BET_OPTIONS.length-1
    public static final int BTN_HIGH = 10;
    public static final int BTN_LOW = 11;
    public static final int BTN_CASHOUT = 12;

    private final ContainerLevelAccess access;
    /**
     * Seven slots, indexed by the D_ constants. They are registered with addDataSlots so the
     * server copies each change to the client's copy of the menu.
     */
    private final SimpleContainerData data = new SimpleContainerData(7);

    public HighLowMenu(int id, Inventory inv, ContainerLevelAccess access) {
        super(ModMenuTypes.HIGHLOW_MENU.get(), id);
        this.access = access;
        this.addDataSlots(data);
    }

    /**
     * Client-side constructor: it reads the table position that the server wrote into the open
     * packet, and its data starts empty until the server's values arrive.
     */
    public HighLowMenu(int id, Inventory inv, RegistryFriendlyByteBuf buf) {
        super(ModMenuTypes.HIGHLOW_MENU.get(), id);
        BlockPos pos = buf.readBlockPos();
        this.access = ContainerLevelAccess.create(inv.player.level(), pos);
        this.addDataSlots(data);
    }

    public int phase() { return data.get(D_PHASE); }
    public int current() { return data.get(D_CURRENT); }
    public int revealed() { return data.get(D_REVEALED); }
    public int streak() { return data.get(D_STREAK); }
    public int pot() { return data.get(D_POT); }
    public int outcome() { return data.get(D_OUTCOME); }
    public int lastWin() { return data.get(D_LAST_WIN); }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Only the server handles buttons, so coins and cards are decided once; on the client the
        // call returns false and changes nothing.
        if (player.level().isClientSide()) return false;
        RandomSource rand = player.level().getRandom();

        if (data.get(D_PHASE) == PHASE_BETTING) {
            if (id >= BTN_BET_BASE && id < BTN_BET_BASE + BET_OPTIONS.length) {
                int bet = BET_OPTIONS[id - BTN_BET_BASE];
                // If the coin removal fails, the round never starts and no slot changes.
                if (!CasinoCoins.remove(player, bet)) {
                    player.displayClientMessage(Component.translatable("message.renrislot.not_enough"), true);
                    return false;
                }
                data.set(D_CURRENT, 1 + rand.nextInt(13));   // 1~13 (A=1, K=13)
                data.set(D_REVEALED, 0);
                data.set(D_STREAK, 0);
                data.set(D_POT, bet);
                data.set(D_OUTCOME, OUTCOME_NONE);
                data.set(D_LAST_WIN, 0);
                data.set(D_PHASE, PHASE_PLAYING);
                player.playNotifySound(SoundEvents.UI_BUTTON_CLICK.value(), SoundSource.BLOCKS, 0.5f, 1.2f);
                return true;
            }
            return false;
        }

        if (data.get(D_PHASE) != PHASE_PLAYING) return false;

        // PHASE_PLAYING
        int cur = data.get(D_CURRENT);
        if (id == BTN_HIGH || id == BTN_LOW) {
            // nextInt(12)+1 gives 1–12, and values at or above cur shift up by one, so cur is
            // skipped and each of the other twelve ranks is equally likely. With cur 5, the values
            // 1–4 stay and 5–12 become 6–13.
            int next = 1 + rand.nextInt(12);              // 1~12 ≠ cur
            if (next >= cur) next = next + 1;             // 1~13, 현재값 제외
            boolean guessHigh = (id == BTN_HIGH);
            boolean correct = guessHigh ? (next > cur) : (next < cur);
            // Counts the ranks that would make the chosen guess correct: high on 7 gives 6, low on
            // 2 gives 1. A correct guess always has at least one such card.
            int winCards = guessHigh ? (13 - cur) : (cur - 1);   // 맞출 수 있는 카드 수
            data.set(D_REVEALED, next);
            player.playNotifySound(SoundEvents.BOOK_PAGE_TURN, SoundSource.BLOCKS, 0.8f, 1.1f);

            if (correct && winCards > 0) {
                // 맞출 수 있는 카드가 적을수록 판돈이 크게 늘어난다
                int pot = data.get(D_POT);
                // The pot grows by 23/(2·winCards), rounded down. Pot 100 guessing low on 2 gives
                // 100*23/2 = 1150; guessing high on 7 gives 2300/12 = 191. With 12 winning cards
                // the factor is 23/24, so a pot of 10 becomes 9, and a run of such guesses can
                // drive it to 0.
                int nextPot = pot * 23 / (winCards * 2);
                data.set(D_STREAK, data.get(D_STREAK) + 1);
                data.set(D_CURRENT, next);

                // The payout is held to POT_CAP even when nextPot overshoots it, and the round
                // ends.
                if (nextPot >= POT_CAP) {
                    // 상한 도달 -> 자동 수령
                    CasinoCoins.give(player, POT_CAP);
                    data.set(D_LAST_WIN, POT_CAP);
                    data.set(D_POT, 0);
                    data.set(D_OUTCOME, OUTCOME_CAP);
                    data.set(D_PHASE, PHASE_BETTING);
                    player.playNotifySound(SoundEvents.PLAYER_LEVELUP, SoundSource.BLOCKS, 0.8f, 1.0f);
                } else {
                    data.set(D_POT, nextPot);
                    player.playNotifySound(SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.BLOCKS, 0.6f, 1.4f);
                }
            } else {
                // 오답 -> 판돈 몰수
                data.set(D_POT, 0);
                data.set(D_LAST_WIN, 0);
                data.set(D_OUTCOME, OUTCOME_LOSE);
                data.set(D_PHASE, PHASE_BETTING);
                player.playNotifySound(SoundEvents.VILLAGER_NO, SoundSource.BLOCKS, 0.8f, 0.9f);
            }
            return true;
        }
        if (id == BTN_CASHOUT) {
            int pot = data.get(D_POT);
            // The pot may have shrunk to 0 through low-factor wins; then no coins are given and
            // D_LAST_WIN stays at the 0 set when the round began.
            if (pot > 0) {
                CasinoCoins.give(player, pot);
                data.set(D_LAST_WIN, pot);
            }
            data.set(D_POT, 0);
            data.set(D_OUTCOME, OUTCOME_CASHOUT);
            data.set(D_PHASE, PHASE_BETTING);
            player.playNotifySound(SoundEvents.PLAYER_LEVELUP, SoundSource.BLOCKS, 0.7f, 1.2f);
            return true;
        }
        return false;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Closing mid-round acts as a cash-out: the pot is paid and the phase is reset, but
        // D_OUTCOME and D_LAST_WIN are left as they were.
        if (!player.level().isClientSide() && data.get(D_PHASE) == PHASE_PLAYING) {
            // 플레이 중 이탈 -> 현재 판돈 지급
            int pot = data.get(D_POT);
            if (pot > 0) CasinoCoins.give(player, pot);
            data.set(D_POT, 0);
            data.set(D_PHASE, PHASE_BETTING);
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // The menu has no item slots, so shift-clicking moves nothing.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // Keeps the menu open only while the block at the stored position is still the high-low
        // table and the player stays within reach.
        return stillValid(access, player, ModBlocks.HIGHLOW_TABLE.get());
    }
}
