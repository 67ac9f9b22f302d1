/*
 * Plain JUnit tests, without Robolectric, for ChangeUtils. Each effect code is applied to a
 * generated 300 Hz sine and measured with small helpers: pitch from upward zero crossings,
 * loudness as root mean square, and length. Pitch is measured from sample RATE/10 onward. The WAV
 * writer is checked against its byte-level header, and the reader against a hand-built stereo file
 * with an extra chunk.
 */
package com.almefen.changeyq.utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the change-voice job rests on: what each effect does to the samples, and the WAV files. */
public class ChangeUtilsTest {
    /**
     * Sample rate of the effect tests. The WAV test uses 8000 Hz instead.
     */
    static final int RATE = 44100;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * An amplitude of 8000 leaves headroom below the 16-bit limit of 32767 for effects that add
     * the signal to itself, such as echoes.
     */
    public static short[] sine(double hz, double seconds, int rate) {
        short[] s = new short[(int) (seconds * rate)];
        for (int n = 0; n < s.length; n++) {
            s[n] = (short) (8000 * Math.sin(2 * Math.PI * hz * n / rate));
        }
        return s;
    }

    /** Frequency from the upward zero crossings between from and to (sample indexes). */
    public static double hz(short[] s, int rate, int from, int to) {
        int crossings = 0;
        for (int n = from + 1; n < to; n++) {
            if (s[n - 1] < 0 && s[n] >= 0) {
                crossings++;
            }
        }
        // A sine has one upward crossing per cycle, so crossings per sample times the rate gives
        // Hz. For 300 Hz over samples 4410 to 44100 (0.9 s) there are about 270 crossings, and 270
        // × 44100 / 39690 ≈ 300.
        return crossings * (double) rate / (to - from);
    }

    static double rms(short[] s, int from, int to) {
        double sum = 0;
        for (int n = from; n < to; n++) {
            sum += (double) s[n] * s[n];
        }
        // Root mean square over [from, to). A silent stretch gives exactly 0.
        return Math.sqrt(sum / (to - from));
    }

    @Test
    public void eachEffectChangesTheSamplesAsItsNameSays() {
        short[] x = sine(300, 1, RATE);
        int from = RATE / 10, to = x.length;
        // Effect 0 must return the samples unchanged.
        assertArrayEquals("原生", x, ChangeUtils.effect(x, RATE, 0));

        short[] loli = ChangeUtils.effect(x, RATE, 3);
        assertEquals(x.length, loli.length);
        // Effect 3 raises 300 Hz to about 450, a factor of 1.5, and keeps the same length, so the
        // pitch changes without a change of speed.
        assertEquals("萝莉 higher", 450, hz(loli, RATE, from, to), 15);
        // Effect 4 lowers the pitch to about 210 Hz, a factor of 0.7.
        assertEquals("大叔 lower", 210, hz(ChangeUtils.effect(x, RATE, 4), RATE, from, to), 10);

        short[] horror = ChangeUtils.effect(x, RATE, 2);
        // Effect 2 lowers the pitch to about 240 Hz, a factor of 0.8.
        assertEquals("惊悚 lower", 240, hz(horror, RATE, from, to), 10);
        double loud = 0, quiet = Double.MAX_VALUE;
        // Scans windows of RATE/60 = 735 samples. A steady sine would give nearly equal RMS in
        // every window, so a loudest window above 2.5 times the quietest shows that the volume
        // varies over time.
        for (int w = from; w + RATE / 60 < to; w += RATE / 60) {
            loud = Math.max(loud, rms(horror, w, w + RATE / 60));
            quiet = Math.min(quiet, rms(horror, w, w + RATE / 60));
        }
        assertTrue("惊悚 trembles", loud > 2.5 * quiet);

        short[] funny = ChangeUtils.effect(x, RATE, 5);
        // Effect 5 shortens the sound by a factor of 1.6, from 44100 samples to about 27563. The
        // pitch rises by the same factor, 300 × 1.6 = 480 Hz, as in plain faster playback.
        assertEquals("搞怪 faster", x.length / 1.6, funny.length, 1);
        assertEquals(480, hz(funny, RATE, 0, funny.length), 10);

        // A 0.1 s burst followed by silence, so each echo can be measured in a stretch that is
        // otherwise quiet.
        short[] burst = new short[RATE];
        System.arraycopy(x, 0, burst, 0, RATE / 10);
        short[] echo = ChangeUtils.effect(burst, RATE, 1);
        // Effect 1 returns twice as many samples, 2 s, which leaves room for the echoes.
        assertEquals(RATE * 2, echo.length);
        double first = rms(echo, 0, RATE / 10);
        // The echoes start at 0.25 s and 0.5 s and have half and a quarter of the burst's RMS,
        // each within 5% (first / 20).
        assertEquals("空灵 first echo at half", first / 2, rms(echo, RATE / 4, RATE / 4 + RATE / 10), first / 20);
        assertEquals("空灵 second echo", first / 4, rms(echo, RATE / 2, RATE / 2 + RATE / 10), first / 20);
        // Between the end of the burst and the first echo, leaving 10 samples at each edge, the
        // output must be exactly silent.
        assertEquals(0, rms(echo, RATE / 10 + 10, RATE / 4 - 10), 0);
    }

    @Test
    public void writesAValidWavAndReadsOtherWavLayouts() throws Exception {
        File file = folder.newFile("a.wav");
        short[] x = sine(440, 0.5, 8000);
        ChangeUtils.write(file, x, 8000);
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // A 44-byte header followed by 2 bytes per mono sample: 0.5 s at 8000 Hz is 4000 samples,
        // so the file is 8044 bytes.
        assertEquals(44 + x.length * 2, b.capacity());
        assertEquals("RIFF", new String(b.array(), 0, 4, "ASCII"));
        // The RIFF size field counts every byte after its first 8.
        assertEquals(b.capacity() - 8, b.getInt(4));
        assertEquals("WAVEfmt ", new String(b.array(), 8, 8, "ASCII"));
        // The fmt chunk is 16 bytes and holds PCM format 1, one channel, 8000 Hz, byte rate 8000 ×
        // 2 = 16000, block align 2 and 16 bits per sample.
        assertEquals(16, b.getInt(16));
        assertEquals(1, b.getShort(20));
        assertEquals(1, b.getShort(22));
        assertEquals(8000, b.getInt(24));
        assertEquals(16000, b.getInt(28));
        assertEquals(2, b.getShort(32));
        assertEquals(16, b.getShort(34));
        assertEquals("data", new String(b.array(), 36, 4, "ASCII"));
        assertEquals(x.length * 2, b.getInt(40));
        ChangeUtils.Pcm pcm = ChangeUtils.read(file.getPath());
        assertArrayEquals(x, pcm.samples);
        // 4000 samples at 8000 Hz last 500 ms.
        assertEquals(500, pcm.durationMs());

        // stereo, 22050 Hz, with an odd-sized chunk (padded to even) before the data
        ByteBuffer s = ByteBuffer.allocate(12 + 24 + 10 + 8 + 16).order(ByteOrder.LITTLE_ENDIAN);
        // The buffer holds 12 bytes of RIFF header, 24 of fmt, 10 of LIST (an 8-byte header, 1
        // data byte and 1 pad byte), 8 of data header and 16 for four stereo frames of 4 bytes
        // each.
        s.put("RIFF".getBytes()).putInt(s.capacity() - 8).put("WAVE".getBytes());
        s.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 2).putInt(22050)
                .putInt(22050 * 4).putShort((short) 4).putShort((short) 16);
        // The LIST size is odd (1), so the reader must also skip the pad byte to land on the data
        // chunk.
        s.put("LIST".getBytes()).putInt(1).put((byte) 'x').put((byte) 0);
        s.put("data".getBytes()).putInt(16);
        for (int i = 0; i < 4; i++) {
            // Each frame is 1000 on the left channel and -3000 on the right.
            s.putShort((short) 1000).putShort((short) -3000);
        }
        File stereo = folder.newFile("s.wav");
        try (FileOutputStream out = new FileOutputStream(stereo)) {
            out.write(s.array());
        }
        pcm = ChangeUtils.read(stereo.getPath());
        assertEquals(22050, pcm.rate);
        // Each frame is mixed to mono by averaging its two channels, (1000 + -3000) / 2 = -1000,
        // giving one sample per frame.
        assertArrayEquals(new short[]{-1000, -1000, -1000, -1000}, pcm.samples);
    }
}
