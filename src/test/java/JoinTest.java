import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class JoinTest {

	@Test
	void joinsThePiecesOfTheListedEsplitFile() throws Exception {
		Dialogs user = new Dialogs();
		SplitMail sm = Dialogs.startSplitMail();
		File dir = Dialogs.freshDir("JoinTest");
		File src = new File(dir, "join.bin");
		byte[] data = Dialogs.randomFile(src, 9000000);
		user.split(sm, src, sm.SplitK, "4000");

		File out = new File(dir, "out");
		out.mkdir();
		Dialogs.pick(sm.JoinList, "join.bin.esplit");
		user.click(sm.JAltDir);
		sm.JJSplitToOtherDir.setText(out.getPath());
		user.click(sm, "JJoin");
		Dialogs.await(() -> sm.JoinThread);
		assertArrayEquals(data, Files.readAllBytes(new File(out, "join.bin").toPath()), user.shown.toString());

		// a piece of the wrong size: nothing is joined
		new File(out, "join.bin").delete();
		try (RandomAccessFile piece = new RandomAccessFile(new File(SplitMail.WDir, "join.bin.esplit2"), "rw")) {
			piece.setLength(piece.length() - 1);
		}
		Dialogs.pick(sm.JoinList, "join.bin.esplit");
		user.click(sm, "JJoin");
		Dialogs.await(() -> sm.JoinThread);
		assertTrue(user.shown.contains("Warning!\nOne or more files are missing or are the wrong size "), user.shown.toString());
		assertFalse(new File(out, "join.bin").exists());
	}
}
