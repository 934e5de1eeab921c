// Stand-in for Minecraft's FriendlyByteBuf: a growable byte buffer that really writes and reads the values the mod sends.
package net.minecraft.network;

import net.minecraft.core.BlockPos;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(written);
    private DataInputStream in;

    private DataOutputStream out() {
        // Once the first read snapshots the bytes, writes throw here; the Netty buffer behind
        // Minecraft's allows writing and reading in any order.
        if (in != null) throw new IllegalStateException("Buffer is being read");
        return out;
    }

    private DataInputStream in() {
        if (in == null) in = new DataInputStream(new java.io.ByteArrayInputStream(written.toByteArray()));
        return in;
    }

    private interface Io<T> {
        T run() throws IOException;
    }

    private static <T> T io(Io<T> action) {
        try {
            return action.run();
        } catch (IOException e) {
            // Running out of bytes ends in an UncheckedIOException here, where Minecraft's buffer
            // throws an IndexOutOfBoundsException.
            throw new UncheckedIOException(e);
        }
    }

    public FriendlyByteBuf writeInt(int value) {
        return io(() -> { out().writeInt(value); return this; });
    }

    public int readInt() {
        return io(() -> in().readInt());
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        return io(() -> { out().writeBoolean(value); return this; });
    }

    public boolean readBoolean() {
        return io(() -> in().readBoolean());
    }

    public FriendlyByteBuf writeVarInt(int value) {
        return io(() -> {
            int v = value;
            while ((v & ~0x7F) != 0) {
                out().writeByte((v & 0x7F) | 0x80);
                v >>>= 7;
            }
            out().writeByte(v);
            return this;
        });
    }

    public int readVarInt() {
        return io(() -> {
            int value = 0;
            for (int shift = 0; ; shift += 7) {
                byte b = in().readByte();
                value |= (b & 0x7F) << shift;
                if ((b & 0x80) == 0) return value;
                if (shift >= 28) throw new IOException("VarInt too big");
            }
        });
    }

    /** A block position packed into one long, as the game sends it. */
    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        return io(() -> { out().writeLong(pos.asLong()); return this; });
    }

    public BlockPos readBlockPos() {
        return io(() -> BlockPos.of(in().readLong()));
    }

    public FriendlyByteBuf writeUtf(String value) {
        // No length limit is checked; Minecraft throws for strings over 32767 characters, both
        // when writing and when reading.
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        return io(() -> { out().write(bytes); return this; });
    }

    public String readUtf() {
        int length = readVarInt();
        return io(() -> new String(in().readNBytes(length), StandardCharsets.UTF_8));
    }

    public FriendlyByteBuf writeEnum(Enum<?> value) {
        return writeVarInt(value.ordinal());
    }

    public <T extends Enum<T>> T readEnum(Class<T> type) {
        return type.getEnumConstants()[readVarInt()];
    }
}
