// Stand-in for Mojang's NativeImage (1.20.1): a decoded PNG (javax.imageio).
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public final class NativeImage implements AutoCloseable {
    private final BufferedImage image;

    private NativeImage(BufferedImage image) {
        this.image = image;
    }

    /** read: throws IOException when the stream is not an image */
    public static NativeImage m_85058_(InputStream in) throws IOException {
        BufferedImage image = ImageIO.read(in);
        if (image == null) {
            throw new IOException("Bad image data");
        }
        return new NativeImage(image);
    }

    /** getWidth */
    public int m_84982_() {
        return image.getWidth();
    }

    /** getHeight */
    public int m_85084_() {
        return image.getHeight();
    }

    @Override
    public void close() {
    }
}
