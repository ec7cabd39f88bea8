import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Base64;

//-------------Encodes a file as the base64 body of a MIME part for SplitMail.mail()-------------
public class base64 {
	static SplitMail Mailer;	// the SplitMail whose SendProgress follows the encoding

	public base64(SplitMail SMail){
		Mailer = SMail;
	}

//---reads InF to its end and writes it to Out in lines of 76 characters ending in CRLF---
	public static boolean encStream(FileInputStream InF, DataOutputStream Out)
	{
		byte[] buff= new byte[57*1000]; //57 bytes make one line of 76 characters
		Base64.Encoder Enc=Base64.getMimeEncoder();
		try
		{
			int bytesread=InF.readNBytes(buff, 0, buff.length);
			while(bytesread>0)
			{
				Out.write(Enc.encode(Arrays.copyOf(buff, bytesread)));
				Out.writeBytes("\r\n");
				Mailer.SendProgress=Mailer.SendProgress+bytesread;
				bytesread=InF.readNBytes(buff, 0, buff.length);
			}
		}
		catch (IOException e)
		{
			return(false);
		}
		return(true);
	}
}
