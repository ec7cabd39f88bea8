import java.util.Vector;

public class splitfileinfo {
	Vector FilesList;		// splitted files list
	Vector FSizesList;		// splitted files sizes list
	
	/**
	 * Both lists start empty rather than null, ready for appending.
	 */
	public splitfileinfo(){
		FilesList = new Vector();
		FSizesList = new Vector();
	}
}
