/*
 * Splits a 9,000,000-byte file into 4000 K pieces in an output directory that does not yet exist.
 * It then checks the control file, the bytes of each piece, and the batch file that rejoins them.
 * Two later runs cover a file that is an exact multiple of the piece size and one smaller than a
 * piece.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class SplitTest {

	@Test
	void splitsAFileIntoPiecesWithControlAndBatchFile() throws Exception {
		Dialogs user = new Dialogs();
		SplitMail sm = Dialogs.startSplitMail();
		File dir = Dialogs.freshDir("SplitTest");
		File src = new File(dir, "data.bin");
		byte[] data = Dialogs.randomFile(src, 9000000);
		File out = new File(dir, "out");

		user.type(sm.FNameTxt, src.getPath());
		user.click(sm.SplitK);
		// Pressing Enter updates the size fields: 9,000,000 bytes over 4000 K pieces rounds up to
		// 3.
		user.type(sm.SplitSizeTxt, "4000");
		assertEquals("9000000", sm.JByteSize.getText());
		assertEquals("3", sm.JSplitPieces.getText());
		user.click(sm.AltDir);
		sm.JSplitToOtherDir.setText(out.getPath());
		user.click(sm.BatchFile);
		user.click(sm, "SplitButton");
		Dialogs.await(() -> sm.SplitThread);

		// The only dialog reports the missing output directory, and the helper's answer lets the
		// split go on, as the files checked below show.
		assertTrue(user.shown.get(0).contains("does not exist"), user.shown.toString());
		assertEquals(1, user.shown.size(), user.shown.toString());
		// A K is 1024 bytes here: two pieces of 4000 × 1024 = 4,096,000 bytes, and 9,000,000 −
		// 8,192,000 = 808,000 bytes remain.
		int[] sizes = { 4096000, 4096000, 808000 };
		// Control file layout: an int piece count, then for each piece its name ending in a
		// newline and an int size, then end of file.
		try (DataInputStream ctl = new DataInputStream(new FileInputStream(new File(out, "data.bin.esplit")))) {
			assertEquals(3, ctl.readInt());
			int from = 0;
			for (int i = 1; i <= 3; i++) {
				assertEquals("data.bin.esplit" + i, readLine(ctl));
				assertEquals(sizes[i - 1], ctl.readInt());
				byte[] piece = Files.readAllBytes(new File(out, "data.bin.esplit" + i).toPath());
				assertArrayEquals(java.util.Arrays.copyOfRange(data, from, from + sizes[i - 1]), piece);
				from += sizes[i - 1];
			}
			assertEquals(-1, ctl.read());
		}
		List<String> bat = Files.readAllLines(new File(out, "data.bin.bat").toPath());
		assertEquals("copy  data.bin.esplit1 data.bin", bat.get(1).trim());
		assertEquals("copy /b data.bin + data.bin.esplit2", bat.get(2).trim());
		assertEquals("copy /b data.bin + data.bin.esplit3", bat.get(3).trim());

		// a file that is a whole number of pieces long gives just the pieces shown
		Files.write(src.toPath(), new byte[3072]);
		user.type(sm.FNameTxt, src.getPath());
		// K is still selected, so 3072 bytes in 1024-byte pieces make exactly 3.
		user.type(sm.SplitSizeTxt, "1");
		assertEquals("3", sm.JSplitPieces.getText());
		user.click(sm, "SplitButton");
		Dialogs.await(() -> sm.SplitThread);
		assertFalse(new File(out, "data.bin.esplit4").exists());
		try (DataInputStream ctl = new DataInputStream(new FileInputStream(new File(out, "data.bin.esplit")))) {
			assertEquals(3, ctl.readInt());
		}

		// a file smaller than the split size is not split
		File small = new File(dir, "small.bin");
		Files.write(small.toPath(), new byte[100]);
		user.type(sm.FNameTxt, small.getPath());
		user.click(sm, "SplitButton");
		Dialogs.await(() -> sm.SplitThread);
		assertTrue(user.last().startsWith("Nothing to split"), user.last());
		assertFalse(new File(out, "small.bin.esplit").exists());
		assertFalse(new File(out, "small.bin.esplit1").exists());
	}

	/**
	 * Reads one byte per character up to the newline, which is dropped.
	 */
	private static String readLine(DataInputStream in) throws Exception {
		StringBuilder s = new StringBuilder();
		for (int ch = in.read(); ch != '\n'; ch = in.read()) s.append((char) ch);
		return s.toString();
	}
}
