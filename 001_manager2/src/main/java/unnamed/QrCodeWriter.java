package unnamed;

import java.io.File;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Writes a text (the agent's web address) as a QR code image, a PNG file, for the phone apps to
 * scan.
 */
public class QrCodeWriter {

	public static void write(String text, String path) throws Exception {
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
		MatrixToImageWriter.writeToPath(matrix, "PNG", new File(path).toPath());
	}
}
