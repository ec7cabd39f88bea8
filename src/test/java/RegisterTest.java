/*
 * Checks that the registration dialog refuses a wrong number and a blank name and leaves
 * SplitMail.Reg false; each queued array fills the dialog's text fields in order, name first, then
 * number.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class RegisterTest {

	@Test
	void refusesAWrongCodeAndAnEmptyName() {
		Dialogs user = new Dialogs();
		SplitMail sm = Dialogs.startSplitMail();

		user.fields.add(new String[] { "Jane Example", "1234567890" });
		user.click(sm.RegButton);
		assertEquals("The Registration number is invald.", user.last());
		assertFalse(SplitMail.Reg);

		user.fields.add(new String[] { " ", "1234567890" });
		user.click(sm.RegButton);
		assertEquals("You did not enter a name...", user.last());
		assertFalse(SplitMail.Reg);
	}
}
