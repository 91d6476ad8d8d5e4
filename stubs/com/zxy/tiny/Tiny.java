// Stand-in for Tiny, the image compression library (com.zxy.tiny, not served on any registry): decodes the
// image with BitmapFactory (subsampled to at most 1280 px a side unless isKeepSampling), writes it as a
// JPEG at the given quality to outfile (or a temporary file) off the main thread, and calls back on it.
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Tiny {

    private static final int MAX_SIDE = 1280;
    private static final Tiny INSTANCE = new Tiny();

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public FileCompressor source(String path) {
        return new FileCompressor(path);
    }

    public static class FileCompressOptions {
        public String outfile;
        public int quality = 76;
        public boolean isKeepSampling;
    }

    public static class FileCompressor {
        private final String mPath;
        private FileCompressOptions mOptions = new FileCompressOptions();

        FileCompressor(String path) {
            mPath = path;
        }

        public FileCompressor asFile() {
            return this;
        }

        public FileCompressor withOptions(FileCompressOptions options) {
            mOptions = options;
            return this;
        }

        public void compress(FileCallback callback) {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try {
                    String outfile = compress();
                    main.post(() -> callback.callback(true, outfile, null));
                } catch (Throwable t) {
                    main.post(() -> callback.callback(false, null, t));
                }
            }).start();
        }

        // Through a stream of its own: decodeFile's closing of its stream fails under Robolectric's native graphics on JDK 17.
        private Bitmap decode(BitmapFactory.Options options) throws IOException {
            try (InputStream in = new FileInputStream(mPath)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        }

        private String compress() throws IOException {
            if (!new File(mPath).isFile()) {
                throw new FileNotFoundException(mPath);
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inJustDecodeBounds = true;
            decode(decode);
            int sample = 1;
            while (!mOptions.isKeepSampling && Math.max(decode.outWidth, decode.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            decode.inJustDecodeBounds = false;
            decode.inSampleSize = sample;
            Bitmap bitmap = decode(decode);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + mPath);
            }
            File out = mOptions.outfile != null ? new File(mOptions.outfile) : File.createTempFile("tiny", ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, mOptions.quality, stream)) {
                    throw new IOException("Cannot write " + out);
                }
            } finally {
                bitmap.recycle();
            }
            return out.getAbsolutePath();
        }
    }
}
