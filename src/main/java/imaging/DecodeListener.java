package imaging;

import android.graphics.ImageDecoder;

import app.camera.adapter.CameraAdapter;

// Decodes into software memory, so the bitmap's pixels can be read.
public final class DecodeListener implements ImageDecoder.OnHeaderDecodedListener {
    public DecodeListener(CameraAdapter adapter) {
    }

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
