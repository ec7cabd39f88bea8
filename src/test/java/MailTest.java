/*
 * Drives SplitMail through sends to a local GreenMail SMTP server on port 25. A 10000-byte file is
 * split and sent three times: once with a bad address, once with no SMTP server set, and once so
 * that the control file and its pieces arrive. A 30,000,000-byte send is then aborted and
 * repeated. The Dialogs helper answers each dialog with its initial button and records its text,
 * which last() reads back.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.BodyPart;
import jakarta.mail.Multipart;
import jakarta.mail.internet.MimeMessage;

class MailTest {

	@RegisterExtension
	static GreenMailExtension server = new GreenMailExtension(new ServerSetup(25, "127.0.0.1", "smtp"));

	@Test
	void sendsAnEsplitFileWithAllItsPieces() throws Exception {
		Dialogs user = new Dialogs();
		SplitMail sm = Dialogs.startSplitMail();
		File src = new File("mail.bin");
		Dialogs.randomFile(src, 10000);
		// 10000 bytes in 4000-byte pieces give three pieces, so with the control file four files
		// carry the mail.bin.esplit prefix.
		user.split(sm, src, sm.SplitBytes, "4000");
		Dialogs.pick(sm.SplitList, "mail.bin.esplit");

		sm.SendToEmail.setText("you.localhost");
		user.click(sm, "Send");
		Dialogs.await(() -> sm.MailThread);
		assertEquals("Error!\nThe Email address appears to be invalid.", user.last());
		sm.SendToEmail.setText("you@localhost");
		user.click(sm, "Send");
		Dialogs.await(() -> sm.MailThread);
		assertEquals("Please set your SMTP server setting first", user.last());
		assertEquals(0, server.getReceivedMessages().length);

		user.type(sm.JSMTPTxt, "127.0.0.1");
		user.type(sm.MyMailAddress, "me@localhost");
		user.click(sm, "Send");
		Dialogs.await(() -> sm.MailThread);
		assertTrue(user.last().contains("Send all associated files?"), user.shown.toString());

		MimeMessage[] mails = server.getReceivedMessagesForDomain("you@localhost");
		// Four messages are checked in order: the control file, whose name has no suffix, then
		// pieces 1 to 3.
		assertEquals(4, mails.length);
		for (int i = 0; i < 4; i++) {
			String name = "mail.bin.esplit" + (i == 0 ? "" : String.valueOf(i));
			MimeMessage mail = mails[i];
			assertTrue(mail.getSubject().endsWith("*" + name + "*SM"), mail.getSubject());
			Multipart parts = (Multipart) mail.getContent();
			// The attachment is taken as the last body part, and its decoded bytes must equal the
			// file left in the working directory.
			BodyPart attached = parts.getBodyPart(parts.getCount() - 1);
			assertEquals(name, attached.getFileName());
			assertArrayEquals(Files.readAllBytes(new File(SplitMail.WDir, name).toPath()),
					attached.getInputStream().readAllBytes());
		}

		// an Abort during the last file ends with that job: the next Send goes through
		File big = new File("big.bin");
		byte[] data = Dialogs.randomFile(big, 30000000);
		sm.SendFName.setText(big.getPath());
		sm.SendToEmail.setText("big@localhost");
		user.click(sm, "Send");
		// Polls up to 1200 times at 10 ms, about 12 seconds, for the status line naming the big
		// file, so that the Abort lands during that job.
		for (int i = 0; i < 1200 && !sm.MailStatusTextArea.getText().contains("Sending...big.bin"); i++) Thread.sleep(10);
		user.click(sm, "MAbort");
		assertTrue(sm.MailStatusTextArea.getText().contains("aborting..."), "Abort came after the job");
		Dialogs.await(() -> sm.MailThread);
		user.click(sm, "Send");
		Dialogs.await(() -> sm.MailThread);

		mails = server.getReceivedMessagesForDomain("big@localhost");
		assertEquals(2, mails.length);
		Multipart parts = (Multipart) mails[1].getContent();
		assertArrayEquals(data, parts.getBodyPart(parts.getCount() - 1).getInputStream().readAllBytes());
	}
}
