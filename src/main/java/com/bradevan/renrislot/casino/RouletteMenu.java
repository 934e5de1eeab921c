package com.bradevan.renrislot.casino;

import com.bradevan.renrislot.init.ModBlocks;
import com.bradevan.renrislot.init.ModMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;

/** 
 * 유러피안 룰렛 테이블. 숫자 스팟(0~36) 37개 + 아웃사이드 9종(빨강/검정/홀/짝/로우/하이/더즌 3개)에 각각 칩을 걸고, 버튼으로 스핀 → 
 * 0~36 중 1개가 나와 모든 스팟에 대해 판정한다. 스팟 하나당 PER_SPOT_CAP 까지 칩을 쌓을 수 있다.
 * 
 * ContainerData 46스팟 + phase + result + lastWin + chip 으로 동기화한다. 서버 권위 — 스핀 판정은 전부 
 * 이쪽에서 일어나고, 클라는 값을 읽기만 한다. 
 */ 
public class RouletteMenu extends AbstractContainerMenu {

    /** 칩 값 옵션. */
    public static final int[] BET_OPTIONS = {10, 50, 100};
    /** 스팟 하나당 최대 베팅액. */
    public static final int PER_SPOT_CAP = 1000;

    // ── 룰렛 숫자 집합 ──
    /** 레드 숫자(나머지는 블랙, 0은 그린). */
    public static final java.util.Set<Integer> RED_NUMBERS = java.util.Set.of(
            1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36);

    // ── 아웃사이드 베팅 타입 (0~8) ──
    public static final int BET_RED = 0;
    public static final int BET_BLACK = 1;
    public static final int BET_ODD = 2;
    public static final int BET_EVEN = 3;
    public static final int BET_LOW = 4;   // 1-18
    public static final int BET_HIGH = 5;  // 19-36
    public static final int BET_DOZEN1 = 6;
    public static final int BET_DOZEN2 = 7;
    public static final int BET_DOZEN3 = 8;
    public static final int OUTSIDE_TYPES = 9;

    /** ContainerData 스팟 배열: 0~36 = 숫자 스팟(37), 37~45 = 아웃사이드 9종(9). */
    public static final int SPOT_OUTSIDE_BASE = 37;
    public static final int SPOT_COUNT = 46;

    // ── ContainerData 슬롯 ──
    public static final int D_PHASE = 46;
    public static final int D_RESULT = 47;     // 0~36
    public static final int D_PAY_LO = 48;     // 마지막 판정 획득액 (32비트 중 하위 16비트)
    public static final int D_PAY_HI = 49;     // 상위 16비트
    public static final int D_CHIP = 50;       // 현재 선택 칩 값
    public static final int DATA_SIZE = 51;

    public static final int PHASE_BETTING = 0;
    public static final int PHASE_RESULT = 1;

    /** 숫자 스팟 버튼 ID 기준점. 숫자 n = BTN_NUMBER_BASE + n (n=0~36). 아웃사이드 타입 t 는 버튼 ID t. */
    public static final int BTN_NUMBER_BASE = 20;
    /** 칩 값 선택 버튼 ID = BTN_AMOUNT_BASE + i. */
    public static final int BTN_AMOUNT_BASE = 100;
    public static final int BTN_SPIN = 200;
    public static final int BTN_NEW_ROUND = 201;
    public static final int BTN_CLEAR = 210;

    private final ContainerLevelAccess access;
    private final SimpleContainerData data = new SimpleContainerData(DATA_SIZE);

    public RouletteMenu(int id, Inventory inv, ContainerLevelAccess access) {
        super(ModMenuTypes.ROULETTE_MENU.get(), id);
        this.access = access;
        this.addDataSlots(data);
        // Only the server side sets the default chip. The client copy reads zero until the slot is
        // synced.
        data.set(D_CHIP, BET_OPTIONS[0]);
    }

    public RouletteMenu(int id, Inventory inv, RegistryFriendlyByteBuf buf) {
        super(ModMenuTypes.ROULETTE_MENU.get(), id);
        BlockPos pos = buf.readBlockPos();
        this.access = ContainerLevelAccess.create(inv.player.level(), pos);
        this.addDataSlots(data);
    }

    public int phase() { return data.get(D_PHASE); }
    public int result() { return data.get(D_RESULT); }
    public int chip() { return data.get(D_CHIP); }
    public int spot(int i) { return data.get(i); }

    /** 합계 베팅액. */
    public int totalBet() {
        int s = 0;
        // Each spot is capped at PER_SPOT_CAP, so the sum is at most 46 × 1000 = 46000.
        for (int i = 0; i < SPOT_COUNT; i++) s += data.get(i);
        return s;
    }

    /** 마지막 스핀의 총 획득액(원금 포함). */
    public int lastPayout() {
        // Masking each half stops a sign-extended 16-bit slot value from spilling into the other
        // half.
        return (data.get(D_PAY_HI) & 0xFFFF) << 16 | (data.get(D_PAY_LO) & 0xFFFF);
    }

    // ── 판정 ──

    public static boolean isRed(int n) { return RED_NUMBERS.contains(n); }

    /** 아웃사이드 타입이 결과에서 이기는지. */
    public static boolean wins(int betType, int result) {
        return switch (betType) {
            // Zero is green and loses every outside bet; the low, high and dozen ranges exclude it
            // by their bounds.
            case BET_RED -> result != 0 && isRed(result);
            case BET_BLACK -> result != 0 && !isRed(result);
            case BET_ODD -> result != 0 && result % 2 == 1;
            case BET_EVEN -> result != 0 && result % 2 == 0;
            case BET_LOW -> result >= 1 && result <= 18;
            case BET_HIGH -> result >= 19 && result <= 36;
            case BET_DOZEN1 -> result >= 1 && result <= 12;
            case BET_DOZEN2 -> result >= 13 && result <= 24;
            case BET_DOZEN3 -> result >= 25 && result <= 36;
            default -> false;
        };
    }

    /** 아웃사이드 타입의 페이아웃 배율 (적중 시 총 획득액 = 베팅 × 배율, 원금 포함). 더즌은 3배, 나머지는 2배. */
    public static int multiplier(int betType) {
        // This is the total return including the stake: 10 on red returns 20, and 10 on a dozen
        // returns 30.
        return (betType >= BET_DOZEN1 && betType <= BET_DOZEN3) ? 3 : 2;
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (player.level().isClientSide()) return false;

        // 칩 값 선택 — 어떤 페이즈든.
        if (id >= BTN_AMOUNT_BASE && id < BTN_AMOUNT_BASE + BET_OPTIONS.length) {
            // This moves no coins, so it is accepted in any phase.
            data.set(D_CHIP, BET_OPTIONS[id - BTN_AMOUNT_BASE]);
            return true;
        }

        if (id == BTN_NEW_ROUND) {
            // After a spin the spots still hold the settled stakes so the table can show them. A
            // new round clears them without refund because they were already paid out or lost.
            if (data.get(D_PHASE) != PHASE_RESULT) return false;
            clearSpots();
            data.set(D_PAY_LO, 0);
            data.set(D_PAY_HI, 0);
            data.set(D_PHASE, PHASE_BETTING);
            return true;
        }

        if (data.get(D_PHASE) != PHASE_BETTING) return false;

        if (id == BTN_CLEAR) {
            refundAll(player);
            player.playNotifySound(SoundEvents.UI_BUTTON_CLICK.value(), SoundSource.BLOCKS, 0.4f, 0.8f);
            return true;
        }

        // 아웃사이드 9종 스팟.
        if (id >= 0 && id < OUTSIDE_TYPES) {
            // Button IDs 0 to 8 map to outside spots 37 to 45. Number spots use IDs 20 to 56, so
            // the ranges never overlap.
            return placeChip(player, SPOT_OUTSIDE_BASE + id);
        }

        // 숫자 스팟 0~36.
        if (id >= BTN_NUMBER_BASE && id <= BTN_NUMBER_BASE + 36) {
            return placeChip(player, id - BTN_NUMBER_BASE);
        }

        if (id == BTN_SPIN) {
            if (totalBet() <= 0) {
                player.displayClientMessage(Component.translatable("message.renrislot.no_bets"), true);
                return false;
            }
            int result = player.level().getRandom().nextInt(37);
            int payout = 0;
            // 숫자 적중 -> 베팅 × 36 (원금 포함).
            if (result >= 0 && result <= 36) {
                int bet = data.get(result);
                // A straight-up hit returns 36 times the stake, stake included, so 10 on the
                // winning number pays 360.
                if (bet > 0) payout += bet * 36;
            }
            // 아웃사이드 적중 -> 베팅 × 타입별 배율 (원금 포함).
            for (int t = 0; t < OUTSIDE_TYPES; t++) {
                int bet = data.get(SPOT_OUTSIDE_BASE + t);
                if (bet > 0 && wins(t, result)) payout += bet * multiplier(t);
            }
            // Stakes were taken when the chips were placed, so only winnings are given here.
            // Losing spots just go unpaid.
            if (payout > 0) CasinoCoins.give(player, payout);
            data.set(D_RESULT, result);
            // Each data slot syncs only 16 bits, and a payout can exceed 65535 (one full number
            // spot alone returns 36000). The payout is therefore split in two: 70000 becomes hi 1,
            // lo 4464.
            data.set(D_PAY_LO, payout & 0xFFFF);
            data.set(D_PAY_HI, (payout >>> 16) & 0xFFFF);
            data.set(D_PHASE, PHASE_RESULT);
            player.playNotifySound(SoundEvents.UI_BUTTON_CLICK.value(), SoundSource.BLOCKS, 0.5f, 1.0f);
            return true;
        }
        return false;
    }

    // ── 유틸 ──

    /** 현재 칩 값만큼 스팟에 추가 — PER_SPOT_CAP 한계. */
    private boolean placeChip(Player player, int spotIndex) {
        int cur = data.get(spotIndex);
        // Adds only what still fits under the cap. With 980 on the spot and a 50 chip, 20 is
        // placed. A full spot gives add 0 and is refused.
        int add = Math.min(data.get(D_CHIP), PER_SPOT_CAP - cur);
        if (add <= 0) {
            player.displayClientMessage(Component.translatable("message.renrislot.spot_full", PER_SPOT_CAP), true);
            return false;
        }
        // Coins are removed before the spot grows, so a failed payment leaves the spot unchanged.
        if (!CasinoCoins.remove(player, add)) {
            player.displayClientMessage(Component.translatable("message.renrislot.not_enough"), true);
            return false;
        }
        data.set(spotIndex, cur + add);
        player.playNotifySound(SoundEvents.ITEM_PICKUP, SoundSource.BLOCKS, 0.4f, 1.6f);
        return true;
    }

    /** 전 스팟 환불 후 초기화. */
    private void refundAll(Player player) {
        int sum = totalBet();
        if (sum > 0) CasinoCoins.give(player, sum);
        clearSpots();
    }

    private void clearSpots() {
        for (int i = 0; i < SPOT_COUNT; i++) data.set(i, 0);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Only betting-phase stakes are refunded, since after a spin they are already settled.
        if (!player.level().isClientSide() && data.get(D_PHASE) == PHASE_BETTING) {
            // 베팅 페이즈에서 이탈 -> 전 스팟 환불.
            refundAll(player);
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, ModBlocks.ROULETTE_TABLE.get());
    }
}
