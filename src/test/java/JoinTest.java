import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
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
		// Split at 4000 K, that is 4,096,000 bytes a piece, this gives three pieces.
		byte[] data = Dialogs.randomFile(src, 9000000);
		user.split(sm, src, sm.SplitK, "4000");

		File out = new File(dir, "out");
		out.mkdir();
		Dialogs.pick(sm.JoinList, "join.bin.esplit");
		user.click(sm.JAltDir);
		sm.JJoinToOtherDir.setText(out.getPath());
		user.click(sm, "JJoin");
		Dialogs.await(() -> sm.JoinThread);
		assertArrayEquals(data, Files.readAllBytes(new File(out, "join.bin").toPath()), user.shown.toString());

		// a piece of the wrong size: nothing is joined
		new File(out, "join.bin").delete();
		try (RandomAccessFile piece = new RandomAccessFile(new File(SplitMail.WDir, "join.bin.esplit2"), "rw")) {
			// One byte short, esplit2 no longer matches the size listed in the control file.
			piece.setLength(piece.length() - 1);
		}
		Dialogs.pick(sm.JoinList, "join.bin.esplit");
		user.click(sm, "JJoin");
		Dialogs.await(() -> sm.JoinThread);
		assertTrue(user.shown.contains("Warning!\nOne or more files are missing or are the wrong size "), user.shown.toString());
		assertFalse(new File(out, "join.bin").exists());

		// with Delete checked, a join that fails on a full disk keeps the control file and the pieces;
		// one that succeeds removes them
		File full = new File(dir, "full");
		data = Dialogs.randomFile(full, 10000);
		// 10000 bytes in 4000-byte pieces make three pieces, which, with the control file, are the
		// four names below.
		user.split(sm, full, sm.SplitBytes, "4000");
		// Delete stays checked for both of the joins that follow.
		user.click(sm.DelJFiles);
		String[] names = { "full.esplit", "full.esplit1", "full.esplit2", "full.esplit3" };
		Dialogs.pick(sm.JoinList, "full.esplit");
		// A join into /dev cannot write its file, which gives the IO error.
		sm.JJoinToOtherDir.setText("/dev");
		user.click(sm, "JJoin");
		Dialogs.await(() -> sm.JoinThread);
		assertEquals("Warning! An IOError occured while joining the file.", user.last());
		for (String name : names) assertTrue(new File(SplitMail.WDir, name).exists(), name);
		// Picked again, so the second join uses the same control file.
		Dialogs.pick(sm.JoinList, "full.esplit");
		sm.JJoinToOtherDir.setText(out.getPath());
		user.click(sm, "JJoin");
		Dialogs.await(() -> sm.JoinThread);
		assertArrayEquals(data, Files.readAllBytes(new File(out, "full").toPath()), user.shown.toString());
		for (String name : names) assertFalse(new File(SplitMail.WDir, name).exists(), name);
	}
}
