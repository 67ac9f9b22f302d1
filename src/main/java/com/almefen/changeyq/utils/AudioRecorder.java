/*
 * One recorder is shared through getInstance. startRecord and stopRecord are synchronized and
 * reach the reading thread only through the volatile recording flag, so the loop sees a stop on
 * its next pass. The file first gets a header claiming zero data bytes. The thread rewrites it
 * from the final file length before releasing the microphone, which is why stopRecord joins the
 * thread.
 */
package com.almefen.changeyq.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Records the microphone as 16-bit PCM mono into ChangeVoice/change.wav. startRecord returns once
 * recording runs (its own thread reads the microphone); stopRecord waits for that thread and
 * completes the WAV header.
 */
public class AudioRecorder {
    private static final int SAMPLE_RATE = 44100;
    private static AudioRecorder instance;
    private volatile boolean recording;
    private Thread readThread;

    public static synchronized AudioRecorder getInstance() {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    public static String getRecordPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/ChangeVoice/change.wav";
    }

    public synchronized void startRecord() {
        // The buffer is at least 8192 bytes even when the device's minimum is smaller.
        int min = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(min, 8192));
        final File file = new File(getRecordPath());
        file.getParentFile().mkdirs();
        audioRecord.startRecording();
        recording = true;
        readThread = new Thread(() -> {
            short[] buffer = new short[2048];
            try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                // Truncating keeps a longer earlier recording from leaving its tail after the new
                // data.
                out.setLength(0);
                out.write(ChangeUtils.wavHeader(0, SAMPLE_RATE));
                byte[] bytes = new byte[buffer.length * 2];
                // The flag is checked only between reads, so a stop can lag by one read of 2048
                // samples, about 46 ms at 44100 Hz.
                while (recording) {
                    int n = audioRecord.read(buffer, 0, buffer.length);
                    for (int i = 0; i < n; i++) {
                        // Low byte first, then high, as WAV expects: 0x1234 becomes 0x34, 0x12.
                        bytes[2 * i] = (byte) buffer[i];
                        bytes[2 * i + 1] = (byte) (buffer[i] >> 8);
                    }
                    // A negative n is an error code from read; the copy loop did nothing and
                    // nothing is written.
                    if (n > 0) {
                        out.write(bytes, 0, n * 2);
                    }
                }
                out.seek(0);
                // Data size is the file length minus the 44-byte header: 3 s gives 44100 × 2 × 3 =
                // 264600 bytes.
                out.write(ChangeUtils.wavHeader((int) out.length() - 44, SAMPLE_RATE));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs even when writing fails, so the microphone is always stopped and released.
                audioRecord.stop();
                audioRecord.release();
            }
        });
        readThread.start();
    }

    public synchronized void stopRecord() {
        recording = false;
        if (readThread != null) {
            try {
                // Returning only after the thread ends means the header is final once stopRecord
                // returns.
                readThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            readThread = null;
        }
    }

    public void saveFile(String from, String to) {
        File target = new File(to);
        target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB pieces until end of stream; an IOException is only printed and can
            // leave a partial target.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
