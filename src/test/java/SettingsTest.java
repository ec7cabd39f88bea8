/*
 * Saves four settings through SaveCfg, then checks SMail.cfg and the directories it creates. New
 * SplitMail instances then show that the file is read back at start, including when a saved
 * directory is absent.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class SettingsTest {

	@Test
	void savedSettingsAreReadAtTheNextStart() throws Exception {
		Dialogs user = new Dialogs();
		SplitMail sm = Dialogs.startSplitMail();
		File dir = Dialogs.freshDir("SettingsTest");
		String work = new File(dir, "work").getPath(), mail = new File(dir, "mail").getPath();
		sm.JSMTPTxt.setText("smtp.example.org");
		sm.MyMailAddress.setText("me@example.org");
		sm.WorkDirTxt.setText(work);
		sm.InEDir.setText(mail);
		user.click(sm, "SaveCfg");

		assertEquals(2, user.shown.size(), user.shown.toString());
		assertTrue(new File(work).isDirectory() && new File(mail).isDirectory());
		List<String> cfg = Files.readAllLines(new File("SMail.cfg").toPath());
		assertEquals(List.of("WorkDir:" + work, "EmailDir:" + mail, "SMTPServer:smtp.example.org",
				"MailAdd:me@example.org"), cfg.subList(0, 4));

		// the next start of the program
		SplitMail.WDir = "Projects";
		SplitMail.IEDir = "Projects";
		SplitMail.SMTPS = "";
		SplitMail.EmailAd = "";
		// The statics were reset just above, so the values asserted next can only come from
		// SMail.cfg.
		SplitMail next = new SplitMail();
		assertEquals(work, next.WorkDirTxt.getText());
		assertEquals(mail, next.InEDir.getText());
		assertEquals("smtp.example.org", next.JSMTPTxt.getText());
		assertEquals("me@example.org", next.MyMailAddress.getText());

		// a saved directory that is gone, and cannot be made again, still lets the program start
		new File(work, "a.esplit").createNewFile();
		// The file now holds only an EmailDir line, for a directory that was never created, yet
		// the a.esplit made in work is still expected as the first JoinList entry.
		Files.write(new File("SMail.cfg").toPath(), List.of("EmailDir:" + new File(dir, "gone")));
		assertEquals("a.esplit", new SplitMail().JoinList.getModel().getElementAt(0));
		// The parent directory gone does not exist, and the test only requires that the
		// constructor returns.
		Files.write(new File("SMail.cfg").toPath(), List.of("WorkDir:" + new File(dir, "gone/work")));
		new SplitMail();
	}
}
