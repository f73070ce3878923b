package unnamed;

import java.io.File;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Writes the QR code of a URL (the agent's web address for the phone app) as a PNG image.
 */
public final class QrCodeWriter {

	/** The image's width and height in pixels. */
	private static final int SIZE = 200;

	public static void write(String url, String path) throws WriterException, java.io.IOException {
		MatrixToImageWriter.writeToPath(new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, SIZE, SIZE), "PNG",
				new File(path).toPath());
	}
}
