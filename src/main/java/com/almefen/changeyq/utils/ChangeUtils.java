package com.almefen.changeyq.utils;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

/**
 * The six voice effects, in ChangeAdapter's order, computed on 16-bit mono samples: 0 原生 unchanged,
 * 1 空灵 echo, 2 惊悚 lower pitch with tremolo, 3 萝莉 higher pitch, 4 大叔 lower pitch, 5 搞怪 faster.
 * Reads 16-bit PCM WAV and MP3, writes WAV.
 */
public class ChangeUtils {
    public static final int TYPE_NORMAL = 0, TYPE_ECHO = 1, TYPE_HORROR = 2, TYPE_LOLI = 3, TYPE_UNCLE = 4, TYPE_FUNNY = 5;

    /** Decoded audio: mono samples and their rate. */
    public static class Pcm {
        public final short[] samples;
        public final int rate;

        public Pcm(short[] samples, int rate) {
            this.samples = samples;
            this.rate = rate;
        }

        public int durationMs() {
            return (int) (samples.length * 1000L / rate);
        }
    }

    /** Writes the clip at path with effect type to ChangeV/name.wav. */
    public static void save(String path, int type, String name) {
        File out = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ChangeV/" + name + ".wav");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            Pcm pcm = read(path);
            write(os, effect(pcm.samples, pcm.rate, type), pcm.rate);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void write(File file, short[] samples, int rate) throws IOException {
        try (OutputStream os = new FileOutputStream(file)) {
            write(os, samples, rate);
        }
    }

    private static void write(OutputStream os, short[] samples, int rate) throws IOException {
        ByteBuffer data = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        data.asShortBuffer().put(samples);
        os.write(wavHeader(samples.length * 2, rate));
        os.write(data.array());
    }

    /** The 44-byte header of a 16-bit mono PCM WAV holding dataSize bytes. */
    public static byte[] wavHeader(int dataSize, int rate) {
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(dataSize);
        return b.array();
    }

    /** Reads a WAV (16-bit PCM) or MP3 file, mixing its channels to mono. */
    public static Pcm read(String path) throws IOException {
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            in.mark(4);
            byte[] magic = new byte[4];
            new DataInputStream(in).readFully(magic);
            in.reset();
            return "RIFF".equals(new String(magic, "ISO-8859-1")) ? readWav(in) : readMp3(in);
        }
    }

    private static Pcm readWav(InputStream in) throws IOException {
        DataInputStream din = new DataInputStream(in);
        din.skipBytes(12);
        int channels = 1, rate = 44100;
        byte[] id = new byte[4];
        while (true) {
            din.readFully(id);
            int size = Integer.reverseBytes(din.readInt());
            String chunk = new String(id, "ISO-8859-1");
            if (chunk.equals("data")) {
                byte[] data = new byte[size];
                int n = 0, r;
                while (n < size && (r = din.read(data, n, size - n)) > 0) {
                    n += r;
                }
                short[] all = new short[n / 2];
                ByteBuffer.wrap(data, 0, n - n % 2).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(all);
                return new Pcm(mono(all, all.length, channels), rate);
            }
            byte[] body = new byte[size + (size & 1)];
            din.readFully(body);
            if (chunk.equals("fmt ")) {
                ByteBuffer fmt = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
                channels = fmt.getShort(2);
                rate = fmt.getInt(4);
            }
        }
    }

    private static Pcm readMp3(InputStream in) throws IOException {
        Bitstream bitstream = new Bitstream(in);
        Decoder decoder = new Decoder();
        ByteBuffer out = ByteBuffer.allocate(1 << 16).order(ByteOrder.LITTLE_ENDIAN);
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        int rate = 44100;
        try {
            Header header;
            while ((header = bitstream.readFrame()) != null) {
                SampleBuffer buffer = (SampleBuffer) decoder.decodeFrame(header, bitstream);
                rate = buffer.getSampleFrequency();
                short[] frame = mono(buffer.getBuffer(), buffer.getBufferLength(), buffer.getChannelCount());
                out.clear();
                out.asShortBuffer().put(frame);
                all.write(out.array(), 0, frame.length * 2);
                bitstream.closeFrame();
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        short[] samples = new short[all.size() / 2];
        ByteBuffer.wrap(all.toByteArray()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        return new Pcm(samples, rate);
    }

    private static short[] mono(short[] s, int length, int channels) {
        short[] m = new short[length / channels];
        for (int i = 0; i < m.length; i++) {
            int sum = 0;
            for (int c = 0; c < channels; c++) {
                sum += s[i * channels + c];
            }
            m[i] = (short) (sum / channels);
        }
        return m;
    }

    /** Applies effect type to the samples and returns new samples at the same rate. */
    public static short[] effect(short[] s, int rate, int type) {
        switch (type) {
            case TYPE_ECHO:
                return echo(s, rate);
            case TYPE_HORROR:
                return tremolo(pitch(s, rate, 0.8), rate);
            case TYPE_LOLI:
                return pitch(s, rate, 1.5);
            case TYPE_UNCLE:
                return pitch(s, rate, 0.7);
            case TYPE_FUNNY:
                return speed(s, 1.6);
            default:
                return s.clone();
        }
    }

    /** Repeats the sound 250 ms later at half the level, and again, over a one-second tail. */
    private static short[] echo(short[] s, int rate) {
        int delay = rate / 4;
        float[] y = new float[s.length + rate];
        for (int n = 0; n < y.length; n++) {
            y[n] = (n < s.length ? s[n] : 0) + (n >= delay ? 0.5f * y[n - delay] : 0);
        }
        return clip(y, 0.8f);
    }

    /**
     * Shifts the pitch by ratio and keeps the length: two read taps, half a 40 ms window apart,
     * move through the samples at ratio times the normal speed, each jumping back (or ahead) by a
     * window when its fade (sin², the two summing to 1) is at zero.
     */
    private static short[] pitch(short[] s, int rate, double ratio) {
        int window = rate / 25;
        float[] y = new float[s.length];
        for (int n = 0; n < s.length; n++) {
            double phase = ((n * (1 - ratio) / window) % 1 + 1) % 1;
            for (int tap = 0; tap < 2; tap++) {
                double p = (phase + tap * 0.5) % 1;
                double w = Math.sin(Math.PI * p);
                y[n] += (float) (w * w * at(s, n - p * window));
            }
        }
        return clip(y, 1);
    }

    /** Shakes the level six times a second between full and a fifth. */
    private static short[] tremolo(short[] s, int rate) {
        float[] y = new float[s.length];
        for (int n = 0; n < s.length; n++) {
            y[n] = (float) (s[n] * (0.6 + 0.4 * Math.sin(2 * Math.PI * 6 * n / rate)));
        }
        return clip(y, 1);
    }

    /** Plays factor times faster (higher and shorter). */
    private static short[] speed(short[] s, double factor) {
        float[] y = new float[(int) (s.length / factor)];
        for (int n = 0; n < y.length; n++) {
            y[n] = (float) at(s, n * factor);
        }
        return clip(y, 1);
    }

    private static double at(short[] s, double pos) {
        if (pos < 0) {
            return 0;
        }
        int i = (int) pos;
        double f = pos - i;
        double a = i < s.length ? s[i] : 0, b = i + 1 < s.length ? s[i + 1] : 0;
        return a + (b - a) * f;
    }

    private static short[] clip(float[] y, float gain) {
        short[] out = new short[y.length];
        for (int n = 0; n < y.length; n++) {
            out[n] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(y[n] * gain)));
        }
        return out;
    }
}
