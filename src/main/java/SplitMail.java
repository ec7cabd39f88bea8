/*
 * Builds a Swing window with Split, Join, Mail Files, Settings and About/Register tabs. It cuts a
 * file into numbered pieces, rebuilds the file from them, and emails a file or a whole piece set
 * over SMTP as base64 attachments. A split writes pieces named base.esplit1, base.esplit2 and so
 * on, plus a base.esplit control file that holds the piece count and each piece's name and size;
 * genStdJoinList reads that file back, and Join, CalcSendSize and mail build on its result. Long
 * jobs run on worker threads started from actionPerformed, and run tells them apart by comparing
 * the current thread with the stored Thread fields, which are cleared when a split, join or mail
 * job ends so the button can start another. Settings live in static fields that getCfg loads from
 * SMail.cfg before the panel is built and that SvCfg saves, while the mail job hands the open file
 * and socket stream to a separate encoder thread through the InFile and SMTPOut fields.
 */
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

/**
 * One instance is both the content panel and the listener for every button, text field and list it
 * creates, so each handler tells its sources apart by action command, component name or object
 * reference.
 */
public class SplitMail extends JPanel
             implements ActionListener, FocusListener, KeyListener, ListSelectionListener, Runnable {

//global vars;
/*------------------------------------Registration stuff--------------------------------------------*/
   JButton RegButton;
   /**
    * RegName and RegNum hold the registration pair read from SMail.cfg or typed into Register;
    * SvCfg writes each one only when it is not blank.
    */
   static String RegName=new String("noname");
   static String RegNum=new String("abcdefg");
   /**
    * Becomes true only when authenticate accepts the pair; it decides the title of the last tab,
    * whether the Register button is shown, and whether main shows the unregistered notice on open.
    */
   static boolean Reg=false;
   /**
    * Set while SetCfgParms runs, so a nested call made while one of its directory prompts is open
    * returns at once instead of prompting again.
    */
   boolean CFGOnce=false;
  
/*---------------------------------------------------------------------------------------------------*/
   volatile boolean mailabort=false;
   /**
    * Result of the last base64.encStream call, written by the encoder thread and read by the mail
    * thread only after that thread has ended.
    */
   boolean res=false;
   /**
    * InFile and SMTPOut are the hand-off to the encoder thread: mail assigns both before it starts
    * encThread, and run passes them to base64.encStream.
    */
   FileInputStream InFile;
   DataOutputStream SMTPOut;
   base64 b64enc;
   /**
    * A non-null split, join or mail thread marks a running job; run sets each of these three back
    * to null when its job ends, and actionPerformed refuses a second start while one is set.
    */
   Thread SplitThread, JoinThread, MailThread, encThread;
   /**
    * Sum of the piece sizes recorded in the control file, rebuilt by checkJoin and used by Join as
    * the progress bar maximum, so checkJoin must run before the copy starts.
    */
   int TotalSize=0;
   /**
    * Value the mail thread copies into MailJobProg while the encoder runs; mail resets it to 0 at
    * the start of each job.
    */
   int SendProgress=0;



//controls to share between methods and accross tabs
  
	JCheckBox JWorkDir, JAltDir, JSameDir, BatchFile;
	JScrollPane JSTAreaScroll, STAreaScroll;
	JProgressBar JJobProg;
	JTextField JJoinToOtherDir;
	JTextArea JStatusTextArea;
	JTextField WorkDirTxt, InEDir, SplitSizeTxt, JFNameTxt, JSMTPTxt;
	JCheckBox Delfiles, SplitM, SplitK, SplitBytes, SameDir, WorkDir, AltDir;
	JTextField JByteSize, JSplitPieces, JSplitToOtherDir, NumJFiles;
	JTextField SendToEmail, MyMailAddress, Pop3Server, Pop3UName;
    JProgressBar MailJobProg;
    JLabel MailJobProgTxt;
    JScrollPane MailAreaScroll;
    JTextArea MailStatusTextArea;
    /**
     * Full paths of the listed .esplit files, kept in the same order as the entries of JoinList
     * and SplitList so valueChanged can map a selected index back to a path; makeJoinList replaces
     * it on each refresh.
     */
    Vector fullPathList=new Vector();
    JOptionPane AskOpt=new JOptionPane();
    /**
     * Choice labels for askSendAll; the dialog returns the index of the chosen entry, so 0 means
     * send every piece, 1 only the chosen file and 2 cancel.
     */
    Object[] possibleValues = { "All", "Just this", "Cancel" };
    /**
     * Static so the window listener in main can bring the frame forward again after the
     * unregistered notice.
     */
    static JFrame frame;
	JPasswordField Pop3Pass;
	JTextArea StatusTextArea;
	JCheckBox DelJFiles;
	JTextField PieceNo, JFileSize, JFinalSize;
	JProgressBar FileProg, JobProg;
	JTextField SendFName, FNameTxt;
	JCheckBox SavePass;
	
    /**
     * Piece size in bytes; the starting value equals the "1.4 Meg" choice that is preselected.
     * CalcSplitSize and the preset buttons replace it, and showSplitStats and Split read it.
     */
    int SPSize=1457600;
    String SplitFileFullPath=" ";
    /**
     * focusGained reads it to refill the size field in the matching unit and to reselect that
     * unit's button.
     */
    int defSplitModifier=1; //will describe the defaut filesize multiplier 1=byes, 2=k, 3=m
    /**
     * Multiplier that CalcSplitSize applies to the typed size: 1, 1024 or 1048576 for bytes,
     * Kbytes or Mbytes.
     */
    double SizeMod=1.0;
    /**
     * Piece count computed by showSplitStats for the current file and size; run passes it to
     * Split, which refuses to split when it is 1.
     */
    Integer NumSplits= new Integer(0);
    
    /**
     * Settings are statics so getCfg can fill them before any panel exists; the constructor seeds
     * the Settings text fields from them.
     */
    static String SMTPS=new String("");
    static String EmailAd=new String("");
    static String Pop3S, UseName, Pop3P;
    static String WDir=new String("Projects");
    static String IEDir=new String("Projects");
    /**
     * Destination of the current join, chosen in run from the Join tab choices; it starts as a
     * copy of WDir taken when the panel is created.
     */
    String JDir= new String(WDir);
    JList SplitList, JoinList;
    JPanel ESettingsPanel;
 
    

   //------------------------------------------------------------------------------------
   //-----------------------------------Initialization stuff-----------------------------
     public SplitMail() //<-Constructor
     {
  	   // The config has to be read before any widget is built, because the Settings fields and the
  	   // title of the last tab take their starting values from the static settings.
  	   if (!getCfg()) ErMessage(JFNameTxt, "An IOError occured reading config file");
  	 //create tab folder
       JTabbedPane tabPane = new JTabbedPane();
      
      
       //create the layouts for the tabs and their sub panels
       GridBagLayout SplitGrid=new GridBagLayout( );
       GridBagLayout JoinGrid = new GridBagLayout();
       GridBagLayout SettingsGrid = new GridBagLayout();
       GridBagLayout MailGrid = new GridBagLayout();
       GridBagLayout TmpGrid = new GridBagLayout();
       GridBagLayout SFSubGrid= new GridBagLayout();
       GridBagLayout FileSubGrid = new GridBagLayout();
       GridBagLayout SizeSubGrid = new GridBagLayout();
       GridBagLayout DSubGrid = new GridBagLayout();
       FlowLayout SizeRowGrid= new FlowLayout();
       FlowLayout SplitProgGrid= new FlowLayout();
       FlowLayout JoinProgGrid = new FlowLayout();
       GridBagLayout JDestGrid = new GridBagLayout();
       GridBagLayout AboutGrid = new GridBagLayout();

       // One constraints object is reused for every grid, and each block sets only the fields it
       // needs, so values such as gridwidth, gridheight, anchor and insets carry over from the
       // block before unless they are reset.
       GridBagConstraints c= new GridBagConstraints();

      
       JPanel SplitPanel = new JPanel(SplitGrid);
       JPanel SizeRow= new JPanel(SizeRowGrid);
       JPanel FileRow = new JPanel(FileSubGrid);
       JPanel SizePanel = new JPanel(SizeSubGrid);
       JPanel DestPanel = new JPanel(DSubGrid);
       JPanel SplitProgressRow = new JPanel(SplitProgGrid);
       JPanel JoinProgressRow = new JPanel(JoinProgGrid);
       JPanel JoinPanel = new JPanel(JoinGrid);
       JPanel JDestPanel= new JPanel(JDestGrid);
       ESettingsPanel=new JPanel(SettingsGrid);
       JPanel MailPanel=new JPanel(MailGrid);
       JPanel PrefsPanel = new JPanel(TmpGrid);
       JPanel SFPanel = new JPanel(SFSubGrid);
       JPanel AboutPanel = new JPanel(AboutGrid);


       // The last tab is titled Register until the copy is registered, and About afterwards.
       String HelpTitle=new String("Register");
       if(Reg) HelpTitle=new String("About");

	   String HelpTip= new String("Program version information");
	   
	   TitledBorder sbTitle=new TitledBorder("Split size");
	   TitledBorder dbTitle=new TitledBorder("Split to");
	   SizePanel.setBorder(sbTitle);
	   DestPanel.setBorder(dbTitle);
	   JDestPanel.setBorder(new TitledBorder("Join to"));
	   
       
//--------------------------------------Join panel elements--------------------------------------------------- 
	   
	   
	   //lets get JOIN stuff taken care of first...
	   //Joinable files
       JLabel tmpLabel=new JLabel("Joinable files:");
       c.insets=new Insets(3,3,3,3);
       c.gridx=0;c.gridy=1;
       c.gridwidth=3;
       c.gridheight=1;
       c.anchor=c.NORTHWEST;
       JoinGrid.setConstraints(tmpLabel,c);
       JoinPanel.add(tmpLabel,c);
       //lets cram a list in there (plus scrollbar) for available split files
       JoinList=new JList();
       JoinList.setVisibleRowCount(20);
       JoinList.setFixedCellWidth(150);
       c.gridy++;
       
       // REMAINDER lets the list span every remaining row of its column.
       c.gridheight=c.REMAINDER;
       JoinGrid.setConstraints(JoinList, c);
       // Selecting an entry copies its full path into the join filename field through
       // valueChanged; the focus listener clears the selection when the list loses focus.
       JoinList.addListSelectionListener(this);
       JoinList.addFocusListener(this);
       JoinPanel.add(JoinList);
       // The scroll pane takes JoinList as its view, which moves the list out of JoinPanel, so the
       // scroll pane added next is what shows on the tab.
       JScrollPane TmpJScrollPane = new JScrollPane(JoinList,
            JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
            JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	   JoinGrid.setConstraints(TmpJScrollPane, c);
       JoinPanel.add(TmpJScrollPane);
  
       //Filename to join
       tmpLabel= new JLabel("Filename:");
       c.gridx=3;
       c.gridy=1;
       c.gridheight=1;
       c.gridwidth=3;
       c.anchor=c.SOUTHWEST;
       c.insets=new Insets(0,5,0,5);
       JoinGrid.setConstraints(tmpLabel,c);
       JoinPanel.add(tmpLabel,c);
       JFNameTxt=new JTextField(20);
       c.gridy=c.gridy+1;
       c.gridheight=1;
       c.gridwidth=3;
       c.insets=new Insets(1,5,1,5);
       c.anchor=c.SOUTHWEST;
       JoinGrid.setConstraints(JFNameTxt, c);
       JoinPanel.add(JFNameTxt);
       
       DelJFiles=new JCheckBox("Delete split files");
       c.anchor=c.NORTHWEST;
       c.gridy++;
       JoinGrid.setConstraints(DelJFiles,c);
       JoinPanel.add(DelJFiles);
       
	   //JButton Browse button
	   JButton JBrowseButton = new JButton("Browse");
       
   		  // Places the Browse button one row up, on the filename row, three columns to the right
   		  // of the field.
   		  c.gridx=c.gridx+3;
   		  c.gridy--;
   		  c.gridheight=1;
		      c.gridwidth=1;
   		  JoinGrid.setConstraints(JBrowseButton,c);
          JBrowseButton.addActionListener(this);
          JBrowseButton.setActionCommand("JBrowse");
          JoinPanel.add(JBrowseButton,c);

   		  //JJoin
   		  JButton TmpJButton= new JButton("Join");
   		  c.gridx=c.gridx+1;
   			JoinGrid.setConstraints(TmpJButton,c);
          TmpJButton.addActionListener(this);
          TmpJButton.setActionCommand("JJoin");
          JoinPanel.add(TmpJButton,c);
		    


            //where to join
            JSameDir=new JCheckBox("Same directory");
            c.gridx=0;
            c.gridy=0;
            JDestGrid.setConstraints(JSameDir,c);
            JDestPanel.add(JSameDir);

   		  		JWorkDir=new JCheckBox("Working directory");
   		  		c.gridy=c.gridy+1;
   				JDestGrid.setConstraints(JWorkDir,c);
   		    	JDestPanel.add(JWorkDir);
				// The working directory is the default join destination.
				JWorkDir.setSelected(true);
   		  		JAltDir=new JCheckBox("Other directory");
   		  		c.gridy=c.gridy+1;
   			  	JDestGrid.setConstraints(JAltDir,c);
   		    	JDestPanel.add(JAltDir);
   		  		JJoinToOtherDir=new JTextField(20);
   		  		c.gridy=c.gridy+1;
   			  	JDestGrid.setConstraints(JJoinToOtherDir,c);
   		    	JDestPanel.add(JJoinToOtherDir);


            c.gridx=3;
            c.gridy=4;
            c.insets=new Insets(10,5,25,5);
			JoinGrid.setConstraints(JDestPanel,c);
			JoinPanel.add(JDestPanel);
 
 		  //JStatus Text area
 		  tmpLabel=new JLabel("Job Status");
 		  c.gridy=c.gridy+1;
 		  c.gridx=3;
 		  c.insets=new Insets(3,3,3,3);
 		  c.anchor=c.NORTHWEST;
 		  JoinGrid.setConstraints(tmpLabel,c);
          JoinPanel.add(tmpLabel);
 		  JStatusTextArea = new JTextArea("",5,30);
          c.gridy=c.gridy+1;
 		      c.gridx=3;
          c.insets=new Insets(3,3,3,3);
          c.anchor=c.NORTHWEST;
          c.gridwidth=c.REMAINDER;
 		      JoinGrid.setConstraints(JStatusTextArea,c);//scrollpane containing textarea controled by a scrollbar
 		      JStatusTextArea.setEditable(false);
 		      JStatusTextArea.setLineWrap(true);
 		      JoinPanel.add(JStatusTextArea);
   		  JSTAreaScroll = new JScrollPane(JStatusTextArea, 
   		      JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, 
   		      JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
   		  JoinGrid.setConstraints(JSTAreaScroll,c);
   		  JoinPanel.add(JSTAreaScroll);
   		  
   		  //Job status Progress Bar
   		  JoinProgressRow.add(new JLabel("Job Progress"));
		  JJobProg=new JProgressBar( );
   		  JJobProg.setValue(0);
   		    JoinProgressRow.add(JJobProg);
   		  c.gridx=3;c.gridy=c.gridy+1;
          JoinGrid.setConstraints(JoinProgressRow,c);
          JoinPanel.add(JoinProgressRow);

           // The group makes the three destination checkboxes behave as radio buttons, so only one
           // can be selected at a time.
           ButtonGroup JDestGroup = new ButtonGroup();
           JDestGroup.add(JSameDir);
   		  	JDestGroup.add(JAltDir);
           JDestGroup.add(JWorkDir);


//-------------------------------------End Join--------------------------------------

//-----------------------------------------Settings--------------------------------
		   
		  
		      JButton SaveCfgBtn=new JButton("Save Config");
  		      c.insets=new Insets(5,5,15,20);
      		  c.gridx=0;
      		  c.gridy=0;
              SettingsGrid.setConstraints(SaveCfgBtn,c);
              SaveCfgBtn.addActionListener(this);
              SaveCfgBtn.setActionCommand("SaveCfg");
              ESettingsPanel.add(SaveCfgBtn);
          //SMTP STuff
          JLabel MailLabel=new JLabel("SMTP Server ");
          c.insets=new Insets(3,3,3,20);
          c.gridx=0;
          c.gridy=c.gridy+1;
          SettingsGrid.setConstraints(MailLabel, c);
          ESettingsPanel.add(MailLabel);
          // Each Settings field gets a component name that keyReleased and focusLost match in
          // order to push edits into the static settings through SetCfgParms.
          JSMTPTxt=new JTextField(SMTPS,20);
          c.insets=new Insets(1,3,15,20);
          c.gridy=c.gridy+1;
          c.gridwidth=2;
          SettingsGrid.setConstraints(JSMTPTxt, c);
          JSMTPTxt.addFocusListener(this);
          JSMTPTxt.addKeyListener(this);
          JSMTPTxt.setName("SMTPServ");
          ESettingsPanel.add(JSMTPTxt);
       
       
          MailLabel=new JLabel("Your email address ");
          c.insets=new Insets(3,3,3,20);
          c.gridy=c.gridy+1;
          SettingsGrid.setConstraints(MailLabel, c);
          ESettingsPanel.add(MailLabel);
          MyMailAddress=new JTextField(EmailAd,20);
          c.gridy=c.gridy+1;
          SettingsGrid.setConstraints(MyMailAddress, c);
          MyMailAddress.addFocusListener(this);
          MyMailAddress.addKeyListener(this);
          MyMailAddress.setName("MyMailAddress");
          ESettingsPanel.add(MyMailAddress);
       
       
          //Working Directory Stuff
          MailLabel=new JLabel("Working Directory:");
          c.gridwidth=1;
          c.gridx=c.gridx+2;
          c.gridy=1;
          c.insets=new Insets(3,3,3,3);
          SettingsGrid.setConstraints(MailLabel, c);
          ESettingsPanel.add(MailLabel);
          WorkDirTxt=new JTextField(WDir,20);
          c.insets=new Insets(3,3,15,3);
          c.gridy=c.gridy+1;
          SettingsGrid.setConstraints(WorkDirTxt, c);
          WorkDirTxt.addFocusListener(this);
          WorkDirTxt.addKeyListener(this);
          WorkDirTxt.setName("WorkDirTxt");
          ESettingsPanel.add(WorkDirTxt);
       
       
          //Incoming Email directory 
          MailLabel=new JLabel("Incoming Email Directory");
          c.insets=new Insets(3,3,3,3);
          c.gridy=c.gridy+1;
          SettingsGrid.setConstraints(MailLabel, c);
          ESettingsPanel.add(MailLabel);
          InEDir=new JTextField(IEDir,20);
          c.insets=new Insets(1,3,15,20);
          c.gridy=c.gridy+1;
          SettingsGrid.setConstraints(InEDir, c);
          InEDir.addFocusListener(this);
          InEDir.addKeyListener(this);
          InEDir.setName("InEDir");
          ESettingsPanel.add(InEDir);
	   
	   
		   
		   
		   
//----------------------------------------------------------------------------
//--------------------------------------Mailing Tab---------------------------
		   
		   
		//Available file section 
		   c.insets=new Insets(3,3,3,3);
		   JLabel PieceLabel=new JLabel("Available Files: ");
		   c.gridx=0;
		   c.gridy=0;
		   c.gridheight=1;
		   MailGrid.setConstraints(PieceLabel,c);
		   MailPanel.add(PieceLabel);
		   SplitList=new JList();
		   SplitList.setVisibleRowCount(20);
		   SplitList.setFixedCellWidth(150);
		   SplitList.addListSelectionListener(this);
		   SplitList.addFocusListener(this);
		   c.gridx=0;
		   c.gridy=1;
		   c.gridheight=c.REMAINDER;
		   MailGrid.setConstraints(SplitList, c);
		   
		   // Same list-in-scroll-pane arrangement as the join list; selecting an entry here fills
		   // the send filename field instead.
		   MailPanel.add(SplitList);
		   JScrollPane TSScrollPane = new JScrollPane(SplitList,
			  JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
			  JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		   MailGrid.setConstraints(TSScrollPane, c);
		   MailPanel.add(TSScrollPane);
		   
		   
		   //File to Send will be a lable and textbox under Available Files
		   PieceLabel=new JLabel("Filename: ");
		   c.gridx=1;
		   c.gridy=0;
		   c.gridheight=1;
		   MailGrid.setConstraints(PieceLabel,c);
		   MailPanel.add(PieceLabel);
		   SendFName=new JTextField(20);
		   c.gridy=1;
		   c.gridwidth=2;
		   c.anchor=c.SOUTHWEST;
		   c.insets=new Insets(1,3,1,3);
		   MailGrid.setConstraints(SendFName, c);
		   MailPanel.add(SendFName);
		   
		   //destination is label "send to" and below is a textbox
		   PieceLabel=new JLabel("Send file(s) to: ");
		   c.insets=new Insets(18,3,1,3);
		   c.gridwidth=1;
		   c.gridy=2;
		   MailGrid.setConstraints(PieceLabel,c);
		   MailPanel.add(PieceLabel);
		   SendToEmail=new JTextField(20);
		   c.gridwidth=2;
		   c.gridy=3;
		   c.insets=new Insets(1,3,1,3);
		   MailGrid.setConstraints(SendToEmail,c);
		   MailPanel.add(SendToEmail);

		   TmpJButton=new JButton("Send");
		   TmpJButton.addActionListener(this);
		   TmpJButton.setActionCommand("Send");
		   c.anchor=c.SOUTHWEST;
           TmpJButton.setVerticalAlignment(SwingConstants.CENTER);
		   c.gridheight=2;
		   c.gridwidth=1;
		   c.gridx=4;
		   c.gridy=0;
		   MailGrid.setConstraints(TmpJButton,c);
		   MailPanel.add(TmpJButton);
		   TmpJButton=new JButton("Browse");
		   TmpJButton.addActionListener(this);
		   // This Browse button sends SFCheck, which fills the send filename field rather than the
		   // split one.
		   TmpJButton.setActionCommand("SFCheck");
           TmpJButton.setVerticalAlignment(SwingConstants.CENTER);
		   c.gridx=c.gridx-1;
		   MailGrid.setConstraints(TmpJButton,c);
		   MailPanel.add(TmpJButton);
           
           
           
           
           //Mail status area
		   PieceLabel=new JLabel("Job Status");
		   c.anchor=c.NORTHWEST;
		   c.gridheight=1;
		   c.gridy=4;
		   c.gridx=1;
		   c.insets=new Insets(130,5,1,5);
		   MailGrid.setConstraints(PieceLabel,c);
		   MailPanel.add(PieceLabel);
		   MailStatusTextArea = new JTextArea("",5,30);
		   c.gridy=5;
		   c.gridx=1;
		   c.insets=new Insets(0,5,0,5);
		   c.gridwidth=4;
		   MailGrid.setConstraints(MailStatusTextArea,c); //scrollpane containing textarea controled by a scrollbar
		   MailStatusTextArea.setEditable(false);
		   MailStatusTextArea.setLineWrap(true);
		   MailPanel.add(MailStatusTextArea);
           MailAreaScroll = new JScrollPane(MailStatusTextArea,
               JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
               JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
           MailGrid.setConstraints(MailAreaScroll,c);
           MailPanel.add(MailAreaScroll);
		   PieceLabel=new JLabel("Job Progress");
		   c.insets=new Insets(0,3,0,3);
		   c.anchor=c.CENTER;
		   c.gridy=6;
		   c.gridwidth=1;
		   MailGrid.setConstraints(PieceLabel,c);
		   MailPanel.add(PieceLabel);
		   MailJobProg=new JProgressBar( );
		   c.gridx=2;
		   c.gridwidth=1;
		   MailGrid.setConstraints(MailJobProg,c);
		   MailJobProg.setValue(0);
		   MailPanel.add(MailJobProg);
		   JButton JAbort=new JButton("Abort");
		   JAbort.addActionListener(this);
		   // MAbort only raises a flag; the mail thread acts on it before it starts the next
		   // message.
		   JAbort.setActionCommand("MAbort");
		   c.insets=new Insets(0,10,3,3);
		   c.anchor=c.CENTER;
		   c.gridx=3;
		   c.gridwidth=1;
		   MailGrid.setConstraints(JAbort,c);
		   MailPanel.add(JAbort);


//--------------------------------------End Mailer tab------------------------
          
              
//---------------------------------------Split tab----------------------------

 
         
         
       //#1 Proceed to number of files line
	   JByteSize=new JTextField(10);
	   // Both read-only boxes are filled by showSplitStats with the file length and the resulting
	   // piece count.
	   JByteSize.setEditable(false);
	   SizeRow.add(JByteSize);
	   SizeRow.add(new JLabel("bytes will split into "));
	   JSplitPieces=new JTextField(5);
	   JSplitPieces.setEditable(false);
	   SizeRow.add(JSplitPieces);
	   SizeRow.add(new JLabel("pieces"));
	   
	   //#2 Split file to line
	   JLabel FNameLabel=new JLabel("Filename:");
	   c.gridx=0;
	   c.gridy=0;
	   c.anchor=c.NORTHWEST;
	   c.insets=new Insets(5,5,1,5);
	   FileSubGrid.setConstraints(FNameLabel,c);
	   FileRow.add(FNameLabel);
	   FNameTxt=new JTextField(20);
       c.gridx=0;
       c.gridy=1;
       c.gridheight=1;
       c.gridwidth=2;
       c.insets=new Insets(1,5,1,5);
	   FileSubGrid.setConstraints(FNameTxt, c);
	   FNameTxt.addFocusListener(this);
	   FNameTxt.addKeyListener(this);
	   // Pressing Enter in this field or leaving it sets SplitFileFullPath and refreshes the piece
	   // count.
	   FNameTxt.setName("FNameTxt");
	   FileRow.add(FNameTxt);
  
       JButton FBrowseButton = new JButton("Browse");
       FBrowseButton.setVerticalAlignment(SwingConstants.CENTER);
       c.anchor=c.SOUTH;
	   c.gridx=2;c.gridy=0;
	   	c.gridheight=2;
      c.gridwidth=1;
	   FileSubGrid.setConstraints(FBrowseButton,c);
          FBrowseButton.addActionListener(this);
          FBrowseButton.setActionCommand("FBrowse");
          FileRow.add(FBrowseButton);
		  //Split button
		  JButton SButton= new JButton("Split");
		  c.gridx=c.gridx+1;
			FileSubGrid.setConstraints(SButton,c);
          SButton.addActionListener(this);
          SButton.setActionCommand("SplitButton");
          FileRow.add(SButton);
	   
       Delfiles=new JCheckBox("Delete original");
       c.insets=new Insets(1,5,1,5);
       c.gridx=0;
       c.gridy=c.gridy+2;
       FileSubGrid.setConstraints(Delfiles,c);
       FileRow.add(Delfiles);

       BatchFile=new JCheckBox("Batch File");
       c.gridx=c.gridx+1;
       FileSubGrid.setConstraints(BatchFile,c);
       FileRow.add(BatchFile);

	   



		  //#3 the split size group
		  c.gridx=0;c.gridy=0;c.gridwidth=1;c.gridheight=1;
		  c.anchor=c.NORTHWEST;
          // Starts blank; focusGained fills it with SPSize in the selected unit, and Enter or
          // focus loss turns the typed value back into SPSize through CalcSplitSize.
          SplitSizeTxt=new JTextField("",10);
		      c.gridy=c.gridy+1;
		      c.gridwidth=1;
		      c.insets=new Insets(1,3,2,3);
		      SizeSubGrid.setConstraints(SplitSizeTxt, c);
		      SplitSizeTxt.addFocusListener(this);
		      SplitSizeTxt.addKeyListener(this);
		      SplitSizeTxt.setName("SplitSizeTxt");
		      SizePanel.add(SplitSizeTxt);
          
          SplitBytes = new JCheckBox("bytes");
          c.gridx=2;
          SizeSubGrid.setConstraints(SplitBytes, c);
          SplitBytes.addActionListener(this);
          SplitBytes.setActionCommand("SplitBytes");
          SizePanel.add(SplitBytes);
          
          SplitK = new JCheckBox("Kbytes");
          c.gridx=2;
          c.gridy=c.gridy+1;
          SizeSubGrid.setConstraints(SplitK, c);
          SplitK.addActionListener(this);
          SplitK.setActionCommand("SplitK");
          SizePanel.add(SplitK);
          
          SplitM = new JCheckBox("Mbytes");
          c.gridy=c.gridy+1;
          c.gridheight=1;
          SizeSubGrid.setConstraints(SplitM, c);
          SplitM.addActionListener(this);
          SplitM.setActionCommand("SplitM");
          SizePanel.add(SplitM);

          JCheckBox SplitMeg14 = new JCheckBox("1.4 Meg");
		  c.gridheight=1;
		  c.gridx=0;
		  c.gridy=2;
          SizeSubGrid.setConstraints(SplitMeg14, c);
          SplitMeg14.addActionListener(this);
          SplitMeg14.setActionCommand("Floppy14");
          // Preselected to match the starting SPSize value.
          SplitMeg14.setSelected(true);
          SizePanel.add(SplitMeg14);

          JCheckBox SplitMeg100 = new JCheckBox("100 Meg");
		  c.gridy=c.gridy+1;
		  c.gridheight=1;
		  c.insets=new Insets(5,5,32,5);
          SizeSubGrid.setConstraints(SplitMeg100, c);
          SplitMeg100.addActionListener(this);
          SplitMeg100.setActionCommand("Meg100");
          SizePanel.add(SplitMeg100);

          c.gridwidth=1;
          c.gridheight=1;
          c.gridx=0; c.gridy=0;
          c.insets=new Insets(3,3,3,3);

		  SameDir=new JCheckBox("Same directory");
		      // By default pieces go next to the source file.
		      SameDir.setSelected(true);
		      c.gridy=c.gridy+1;
			  	DSubGrid.setConstraints(SameDir,c);
		    	DestPanel.add(SameDir);
		  		WorkDir=new JCheckBox("Working directory");
		  		c.gridy=c.gridy+1;
				DSubGrid.setConstraints(WorkDir,c);
		    	DestPanel.add(WorkDir);
		  		AltDir=new JCheckBox("Other directory");
		  		c.gridy=c.gridy+1;
			  	DSubGrid.setConstraints(AltDir,c);
		    	DestPanel.add(AltDir);
		  		JSplitToOtherDir=new JTextField(20);
		  		c.gridy=c.gridy+1;
			  	DSubGrid.setConstraints(JSplitToOtherDir,c);
		    	DestPanel.add(JSplitToOtherDir);

          
	      //add stuff to tabs
	      c.gridx=0;
	      c.gridy=0;
	      c.gridwidth=2;
	      SplitGrid.setConstraints(SizeRow,c);
	      SplitPanel.add(SizeRow);
	      c.gridy=c.gridy+1;
	      SplitGrid.setConstraints(FileRow,c);
	      SplitPanel.add(FileRow);
	      c.gridy=c.gridy+1;
	      c.gridwidth=1;
          SplitGrid.setConstraints(SizePanel, c);
          SplitPanel.add(SizePanel);
          c.anchor=c.WEST;
          c.gridx=c.gridx+1;
          SplitGrid.setConstraints(DestPanel, c);
          SplitPanel.add(DestPanel);


//----------------------------------------------------------------
		  //SS Text area
		  JLabel StatusLabel=new JLabel("Job Status");
      c.gridx=0;
      c.gridy=3;
      c.insets=new Insets(10,3,3,3);
          SplitGrid.setConstraints(StatusLabel,c);
          SplitPanel.add(StatusLabel);

          StatusTextArea = new JTextArea("",5,30);
		  c.insets=new Insets(1,3,1,3);
		  c.gridy=4;
		  c.gridx=0;
          c.gridwidth=c.REMAINDER;
		  SplitGrid.setConstraints(StatusTextArea, c);//scrollpane containing textarea controled by a scrollbar
		  StatusTextArea.setEditable(false);
		  StatusTextArea.setLineWrap(true);
		  SplitPanel.add(StatusTextArea);

          STAreaScroll = new JScrollPane(StatusTextArea,
			  JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
			  JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		  SplitGrid.setConstraints(STAreaScroll,c);
		  SplitPanel.add(STAreaScroll);

		  //Job Status Progress text and bar
          StatusLabel=new JLabel("Job Progress");
          c.gridy=0;
          c.gridx=0;
          c.gridwidth=1;
          SplitProgressRow.add(StatusLabel);
		  JobProg=new JProgressBar( );
          c.gridx++;
          
		      JobProg.setValue(0);
          SplitProgressRow.add(JobProg);
          c.gridy=5;
          c.gridx=0;
          SplitGrid.setConstraints(SplitProgressRow, c);
          SplitPanel.add(SplitProgressRow);


          // All five size choices share one group, so picking a preset or a unit clears the
          // others.
          ButtonGroup SRadios=new ButtonGroup();

          SRadios.add(SplitMeg14);
          SRadios.add(SplitMeg100);
          SRadios.add(SplitK);
          SRadios.add(SplitM);
          SRadios.add(SplitBytes);

          ButtonGroup DRadios=new ButtonGroup();

          DRadios.add(SameDir);
          DRadios.add(AltDir);
          DRadios.add(WorkDir);

		  // create the About Panel objects
		  String ATmpStr= new String("                            SplitMail\n");


		  JTextArea AboutTextArea = new JTextArea(ATmpStr,9,25);
		  AboutTextArea.setEditable(false);
		  AboutTextArea.append("    Copyright  1998 by Sample Author\n");
		  AboutTextArea.append("                All Rights Reserved\n");
		  AboutTextArea.append("                         Version 1.0\n\n\n\n");
          AboutTextArea.append("web: http://www.sample-author.example/users/sampleauthor\n");
          AboutTextArea.append("email: sampleauthor@mail.example\n\n\n");
		      c.gridx=0;
		      c.gridy=0;
		      c.gridwidth=c.REMAINDER;
		      AboutGrid.setConstraints(AboutTextArea,c);
   		  AboutPanel.add(AboutTextArea);
   		  JScrollPane AboutScroll = new JScrollPane(AboutTextArea,
   		      JScrollPane.VERTICAL_SCROLLBAR_NEVER,
   		      JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
   		  AboutGrid.setConstraints(AboutScroll,c);
   		  AboutPanel.add(AboutScroll);
		  
		  // An unregistered copy gets a Register button; a registered one shows the stored name
		  // and number instead.
		  if(!Reg){

   		  RegButton = new JButton("Register");
   		  RegButton.addActionListener(this);
   		  RegButton.setActionCommand("RegButton");
		      c.gridx=0;
		      c.gridy=1;
	      	c.insets=new Insets(20,3,3,3);
	  		  AboutGrid.setConstraints(RegButton,c);
	  		  AboutPanel.add(RegButton);
	      }
	      else
	      {
			  String TmpRegStr=new String(new StringBuffer("Name: ").append(RegName).append("\n").toString());
	  		  JTextArea RegStatus=new JTextArea(TmpRegStr,4,20);
        		  RegStatus.append(new StringBuffer("Registration#:: ").append(RegNum).append("\n").toString());
        		  AboutTextArea.setEditable(false);
              	c.insets=new Insets(20,3,3,3);
                   c.gridx=0;
                   c.gridy=1;
                   c.gridwidth=c.REMAINDER;
           		  AboutGrid.setConstraints(RegStatus,c);
           		  AboutPanel.add(RegStatus);
           		  JScrollPane RegScroll= new JScrollPane(RegStatus,
           		JScrollPane.VERTICAL_SCROLLBAR_NEVER,
           		JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
           		  AboutGrid.setConstraints(RegScroll,c);
           		  AboutPanel.add(RegScroll);
	      }

//------------------------------------------------------------------------
		  //add tabs to tab folder
          tabPane.addTab("Split", null, SplitPanel,
             "file splitting");

		  
          tabPane.addTab("Join", null, JoinPanel,
          "file joining");

          tabPane.addTab("Mail Files", null, MailPanel,
                         "Email split files");

          tabPane.addTab("Settings", null, ESettingsPanel,
                "Settings");


          tabPane.addTab(HelpTitle, null, AboutPanel,HelpTip);

          tabPane.setSelectedIndex(0);
	     //now lets add the folder to the jpanel
	     setLayout(new GridLayout(1,0));
	     add(tabPane);
	     // Fills both file lists; this call needs JoinList and SplitList to exist, so it must stay
	     // after they are created.
	     makeJoinList(WDir,IEDir);


     }

//-------------------------End constructor----------------------------------------------
//---Function to CALC the length of the active file to send---------------------------
	public int CalcSendSize(String FName, int total)
	{
		splitfileinfo tfi;
		int length=0;
		// With total 0 only the named file is measured; otherwise the piece sizes from its control
		// file are summed, and index 0 adds 0 because genStdJoinList records the control file
		// itself with size 0. For pieces of 1457600, 1457600 and 84800 bytes the result is
		// 3000000.
		if (total==0) length=(int)new File(FName).length();
		else
		{
			tfi=genStdJoinList(FName);
			for(int piece=0; piece<tfi.FilesList.size(); piece++)
			   length=length+((Integer)tfi.FSizesList.elementAt(piece)).intValue();

		}
		return(length);
	}


//-------computes SPSize from the split size text and the selected unit
	public void CalcSplitSize()
	{

		// The typed text may hold a fraction, so 1.39 with Mbytes gives 1.39 × 1048576 ≈ 1457520
		// bytes after the cast to int; text that is not a number makes Float.valueOf throw
		// NumberFormatException out of this method.
		SPSize=(int)(Float.valueOf(SplitSizeTxt.getText()).floatValue()*SizeMod);
		if(SPSize<1) SPSize=1; //need this in case the user enters 0 K or Megs
		showSplitStats();
	}
//----------------------------------Generic Error Message box--------------------------
	public void ErMessage(Component SplitFram, String ErorStr)
	{
		// Shows a modal error dialog with a single OK choice over the given component and blocks
		// the calling thread until it is dismissed, whichever thread calls it.
		Object[] possibleValues1 = {"OK"};
		JOptionPane.showOptionDialog(SplitFram, ErorStr, "", 
		JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
		null, possibleValues1, possibleValues1[0]);


		return;

	}


//---------------------------------Shows the unregistered copy notice---------------------------
	public static void HelpMyFinancialDisaster()
	{
            // Builds a panel holding the unregistered notice text and shows it in a modal dialog
            // with one OK choice; it is static so main's window listener can call it without an
            // instance.
            GridBagConstraints c1 = new GridBagConstraints();
            GridBagLayout SplashGG= new GridBagLayout();
            JPanel SplashPan = new JPanel(SplashGG);

		Object[] possibleValues1 = {"OK"};
		new JOptionPane(SplashPan);
		String ATmpStr= new String("");
		JTextArea AboutTextArea = new JTextArea(ATmpStr,18,41);
		ATmpStr=new StringBuffer("SplitMail 1.0\n\n").append("This copy of SplitMail is not registered.\n").toString();
      ATmpStr=new StringBuffer(ATmpStr).append("You may evalute this product for 30 days after which you must register\n").toString();
      ATmpStr=new StringBuffer(ATmpStr).append("Registration is $15US\nRegister by sending Your Name address, email address and $15 in US funds to \n\n").toString();
		ATmpStr=new StringBuffer(ATmpStr).append("SplitMail\n").toString();
      ATmpStr=new StringBuffer(ATmpStr).append("Box 100\n").toString();
		ATmpStr=new StringBuffer(ATmpStr).append("Sampletown, Example Province \n").toString();
		ATmpStr=new StringBuffer(ATmpStr).append("Canada\n").toString();
		ATmpStr=new StringBuffer(ATmpStr).append("A1A 1A1\n\n  ").toString();
		ATmpStr=new StringBuffer(ATmpStr).append("After you register you will recieve ").toString();
		ATmpStr=new StringBuffer(ATmpStr).append("a registration code to register this software.\n\n").toString();
		AboutTextArea.append(new StringBuffer(ATmpStr).append("Splitmail is Copyright 1998 by Sample Author\nAll rights reserved").toString());
		SplashGG.setConstraints(AboutTextArea,c1);
		AboutTextArea.setEditable(false);
		AboutTextArea.setLineWrap(true);
		SplashPan.add(AboutTextArea);
		JScrollPane SplashTextScroll = new JScrollPane(AboutTextArea,
			JScrollPane.VERTICAL_SCROLLBAR_NEVER,
			JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		SplashGG.setConstraints(SplashTextScroll,c1);
		SplashPan.add(SplashTextScroll);

		JOptionPane.showOptionDialog(null, SplashPan, "",
		JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
		null, possibleValues1, possibleValues1[0]);

   }



//---------------------------------Joins Split files---------------------------
	public void Join(splitfileinfo SplitFileinf,boolean JFromCMD, String Dir2)
	{
		// Pieces are copied through this one reused buffer in chunks of at most this many bytes.
		int savbufsize=4000000;
		byte[] SBuff= new byte[savbufsize];
      int bytesput=0; //keps track of how many bytes have been written
		// checkJoin confirms that every piece exists with its recorded size and sets TotalSize; if
		// it fails nothing is written, but the lists are still refreshed at the end.
		if(checkJoin(SplitFileinf))
		{
			try
			{
                int fpos=0; //total bytes joined so far
				// Entry 0 is the control file path; dropping its 7-character suffix gives the
				// original name, so /in/a.zip.esplit becomes /in/a.zip, and only the name part
				// a.zip is reused under Dir2.
				String SFName=(String)SplitFileinf.FilesList.elementAt(0);
				if(SFName.endsWith(".esplit"))
			    	SFName=SFName.substring(0,SFName.length()-7);

			

            File TmpF=new File(SFName);
            File TmpFOut;
				TmpFOut=new File(Dir2,TmpF.getName());
				// A file of that name already in Dir2 is overwritten.
				FileOutputStream TFOSt=new FileOutputStream(TmpFOut);
      		
				int numjoins=SplitFileinf.FilesList.size();
				JStatusTextArea.append("Job: Joining "+TmpFOut.getName()+"\n");
				JStatusTextArea.append(new StringBuffer(String.valueOf(SplitFileinf.FilesList.size())).append(" pieces to join...\n").toString());
            JStatusTextArea.append("Joining... ");
            JStatusTextArea.setCaretPosition(JStatusTextArea.getText().length());
   	        JJobProg.setMinimum(0);
   	        JJobProg.setMaximum(TotalSize);//in bytes
   	        JJobProg.setValue(0);
            for(int offset=1; offset<=SplitFileinf.FilesList.size()-1; offset++) // we start at one to skip the filename
				{
					JStatusTextArea.append(new StringBuffer(String.valueOf(offset)).append(" ").toString());
               JStatusTextArea.setCaretPosition(JStatusTextArea.getText().length());

					// Each entry is a full path that genStdJoinList built in the control file's
					// directory.
					File TmpFIn=new File((String)SplitFileinf.FilesList.elementAt(offset));
					FileInputStream TFISt=new FileInputStream(TmpFIn);
					// On a freshly opened file stream available() gives the byte count of the
					// piece, which checkJoin has already compared with the recorded size.
					int bytestoread=TFISt.available();
					//check here to see if this is a large file
					int BuffLen=savbufsize;
					// A piece larger than the buffer goes through the chunk loop: 10,000,000 bytes
					// are written as 4,000,000, then 4,000,000, and then BuffLen shrinks to the
					// 2,000,000 that remain.
					if(bytestoread>BuffLen)
					{
						while(bytesput<bytestoread)
						{
							TFISt.read(SBuff, 0, BuffLen);
							bytesput=bytesput+BuffLen;
							TFOSt.write(SBuff, 0, BuffLen);
							fpos=fpos+BuffLen;
							JJobProg.setValue(fpos);
							// Shrinks the last chunk so the bytes written for the piece add up to
							// bytestoread exactly.
							if(bytesput+BuffLen>bytestoread)BuffLen=bytestoread-bytesput;
						}

						// bytesput counts within a single piece, so it has to be reset before the
						// next large piece.
						bytesput=0;
						TFISt.close();
                        
                        
					}
					else
					{
						TFISt.read(SBuff, 0, bytestoread);
						TFOSt.write(SBuff, 0,bytestoread);
						//set the progress bar as we go
						fpos=fpos+bytestoread;
                  JJobProg.setValue(fpos);
						TFISt.close();
					}
				}

				//lets close the output file
				TFOSt.close();
				if(DelJFiles.isSelected()) //only now that the output is whole
					for(int offset=0; offset<numjoins; offset++) new File((String)SplitFileinf.FilesList.elementAt(offset)).delete(); //the .esplit file, then its pieces
            JStatusTextArea.append("\nDone!\n");
            JStatusTextArea.setCaretPosition(JStatusTextArea.getText().length());
            JJobProg.setValue(0);
			}//End Try
			catch (IOException e_1)
			{
				ErMessage(SendFName,"Warning! An IOError occured while joining the file.");
            JStatusTextArea.append("Job aborted.\n");
            JStatusTextArea.setCaretPosition(JStatusTextArea.getText().length());
			}
		}

		// Refreshes both lists whether or not the join ran, so deleted pieces and control files
		// disappear from them.
		makeJoinList(WDir,IEDir);


	}//End JOIN function

//------------Function asks the user, then creates directory NewDir---------------------------



	public boolean NoDirCreate(Component MessageFramE, String NewDir, String PromptMsg)
	{
		// Returns true only when the user chose Yes and the directory exists afterwards.
		int response=-1;
		boolean returnval= false;
		Object[] possibleValues = { "Yes", "Cancel" };
		response=JOptionPane.showOptionDialog(MessageFramE, PromptMsg, "",  
			 JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
			 null, possibleValues, possibleValues[0]);
		// Index 0, "Yes", equals YES_OPTION; Cancel or closing the dialog leaves the result false.
		if (response==JOptionPane.YES_OPTION)
		{
            // Only one level is created: the parent must already exist, and a bare name with no
            // parent is checked against the process's current directory.
            File FileToMake= new File(NewDir);
            String  tmpparent=FileToMake.getParent();
            if (tmpparent==null) tmpparent=System.getProperty("user.dir");
        if (new File(tmpparent).exists())
            {   
                FileToMake.mkdir();
                // Success is judged by the directory existing afterwards, not by the return value
                // of mkdir.
                if (FileToMake.exists()) returnval=true;
            }
            else ErMessage(FNameTxt, "Directory not created\n"+
            			  "The parent directory does not exist");
		}

  		return(returnval);
	}

//-----------Function to Register the program, takes Name and RegNum---------
	public void Register(Component MessageFramE)
	{
	  GridBagConstraints c2=new GridBagConstraints();
      GridBagLayout FindGrid=new GridBagLayout( );
      JPanel FindPanel= new JPanel(FindGrid);

	  JLabel TmpLabel= new JLabel("Please enter your name and registration code");
		
	  c2.insets=new Insets(3,3,3,3);
	  c2.gridx=0;c2.gridy=0;c2.gridwidth=0;
      FindGrid.setConstraints(TmpLabel,c2);
      FindPanel.add(TmpLabel);

	  c2.gridwidth=1;
	  c2.gridx=0;c2.gridy=1;
	  TmpLabel=new JLabel("Your Name: ");
	  FindGrid.setConstraints(TmpLabel,c2);
	  FindPanel.add(TmpLabel);
	  JTextComponent Infield= new JTextField(20);
	  c2.gridx++;
      FindGrid.setConstraints(Infield,c2);
      FindPanel.add(Infield);
	  TmpLabel=new JLabel("Registration Code: ");
	  c2.gridy++;
	  c2.gridx=0;
      FindGrid.setConstraints(TmpLabel,c2);
      FindPanel.add(TmpLabel);
	  JTextComponent OutField= new JTextField(20);

	  c2.gridx++;
      FindGrid.setConstraints(OutField,c2);
      FindPanel.add(OutField);

      Object[] possibleValues = { "OK", "Cancel" };
      new JOptionPane(FindPanel);
      // Option index 0, OK, equals OK_OPTION, so only the OK button goes on to the checks.
      if(JOptionPane.showOptionDialog(MessageFramE, FindPanel, "", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,null, possibleValues, possibleValues[0])==JOptionPane.OK_OPTION)
      {
          // The static pair is replaced by the typed values before any check; only an accepted
          // pair is saved to SMail.cfg and sets Reg.
          RegName=Infield.getText();RegNum=OutField.getText();
          if(RegName.trim().length()==0) ErMessage(MessageFramE, "You did not enter a name...");
          else if(RegNum.trim().length()==0)ErMessage(MessageFramE,"You did not enter a registration code");
          else if(authenticate(Infield.getText(),OutField.getText()))
          {
              SvCfg();
            Reg=true;
            ErMessage(MessageFramE,"SplitMail is Registered\nThank you for purchasing SplitMail");
          }
          else ErMessage(MessageFramE,"The Registration number is invald.");
      }

	}





//-------------------------Function to set the cofiguration variables based on main window---

public boolean SetCfgParms()
{
	boolean res=false;
	// Does its work only when no other call is in progress, and returns true in that case so
	// focusLost knows whether to refresh the lists.
	if(!CFGOnce)
	{
		res=true;
		CFGOnce=true;
		// All four Settings fields are copied into the statics before the directories are checked,
		// so the server and address are current even if a prompt is declined.
		IEDir=InEDir.getText();
		WDir=WorkDirTxt.getText();
		SMTPS=JSMTPTxt.getText();
		EmailAd=MyMailAddress.getText();
		File TmpDir1=new File(IEDir);
		if(!TmpDir1.exists())
		{
			// If the user declines or the directory cannot be made, both the field and the setting
			// fall back to the process's current directory.
			if(!NoDirCreate(InEDir,IEDir,"The specified Email directory does not exist.\n"+" Do you want to create it?"))
			{
				InEDir.setText(System.getProperty("user.dir"));
				IEDir=InEDir.getText();
			}
		}
		File TmpDir2=new File(WDir);
		if(!TmpDir2.exists())
		{
			if(!NoDirCreate(WorkDirTxt,WDir,"The specified Working directory does not exist.\n"+" Do you want to create it?"))
			{
				WorkDirTxt.setText(System.getProperty("user.dir"));
				WDir=WorkDirTxt.getText();
			}
		}
		// Cleared only after both prompts, so calls triggered while a dialog is open are ignored.
		CFGOnce=false;
	}
	return(res);
}
//----------------------------The function that actually does the spliting-------------------
  public void Split( String SSFName, String SendToDir, String TmpDir1, int sps, int pieces,
                   boolean delfiles, boolean WorkDir, boolean SameDir, boolean AltDir)
	{
      String enddir= new String();
		String SFName= new String(SSFName);
    	// One 4,000,000-byte buffer serves every piece; larger pieces are written through it in
    	// chunks.
    	byte[] buff= new byte[4000000]; //define a 4M buffer
   	// bytesread counts bytes taken from the source across all pieces, progpos drives JobProg, and
   	// offset counts the bytes of the current piece for pieceSizes.
   	int bytesread=0, piececount=1, progpos=0, offset=0;
		boolean dobreak=false;  //set once the last piece is being written
      String enddir2= new String();
      Vector TmpV1= new Vector(); //original file name followed by the piece names
      Vector pieceSizes = new Vector();
      // SPSize is restored from this copy at the end; the size used for pieces below is the sps
      // parameter.
      int TmpSPSize=SPSize;
      boolean DirOk=true;
      updateProgress(StatusTextArea, "\n\n\nStarting...\n", null, 0);
      updateProgress(StatusTextArea, new StringBuffer("Job: ").append(SFName).append("\n").toString(), null, 0);

		// A blank filename skips everything and reports that no file was chosen.
		if(SSFName.trim().length()>0)
		{
          // pieces comes from showSplitStats; a count of 1 means the whole file fits in one piece.
          if(pieces==1)
          {
              ErMessage(FNameTxt,"Nothing to split\n The selected file size is less than the Split size");
              StatusTextArea.append("Job aborted!\n");
              StatusTextArea.setCaretPosition(StatusTextArea.getText().length());
          }
          else
          {
                //lets figure out what directory we are spliting into
              if (WorkDir)
                  enddir=TmpDir1;
              else
              if (SameDir)
              {
                  // Same directory needs the source to exist, since its parent directory becomes
                  // the target.
                  File SFile=new File(SFName);
                  if(!SFile.exists())
                  {
                    ErMessage(FNameTxt,new StringBuffer("File ").append(SFName).append(" not found").toString());
                    StatusTextArea.append("Job aborted\n");
                    StatusTextArea.setCaretPosition(StatusTextArea.getText().length());
                    return;
                  }
                  else enddir=SFile.getParent();
              }
            else
              if(AltDir)
              {
                 // An empty other-directory field leaves DirOk false after an error message;
                 // otherwise a missing directory is offered for creation and DirOk follows the
                 // answer.
                 enddir=SendToDir;
                   File TmpDirN=new File(enddir);
                   if(!TmpDirN.exists())
                   {
                      DirOk=false;
                      if(enddir.trim().length()>0)
                         DirOk=NoDirCreate(FNameTxt,enddir,new StringBuffer("directory ").append(enddir).append(" does not exist.\n Do you want to create it?").toString());
                      else
                      {
                          ErMessage(FNameTxt,"You have not selected a directory to split to");
                          StatusTextArea.append("Job aborted.\n");
                          StatusTextArea.setCaretPosition(StatusTextArea.getText().length());
                      }
                              
                   }
              }


				//lets check if the output directory exists
         	if (DirOk)
         	{
					//output file header stuff
					String BaseName=new File(SFName).getName();
					// Element 0 of TmpV1 is the original name and piece names follow from index 1,
					// the layout that doBatchFile and the control file loop below rely on.
					TmpV1.addElement(BaseName);

					File InfFile;
					// The control file is base.esplit in the target directory, so a.zip.esplit
					// sits beside a.zip.esplit1 and a.zip.esplit2; it is opened here but filled
					// only after every piece has been written.
					InfFile=new File(enddir,new StringBuffer(String.valueOf(BaseName)).append(".esplit").toString());
					//lets write out the control file
					FileOutputStream TFOSt; //temporary file output stream
					DataOutputStream TDOSt; //temporary Data out Stream
					try
					{
						TFOSt=new FileOutputStream(InfFile);
						TDOSt=new DataOutputStream(TFOSt);
					}
					catch (IOException e_1)
					{
						ErMessage(FNameTxt, "IOError creating Ctl file");
                  StatusTextArea.append("Job aborted.\n");
                  StatusTextArea.setCaretPosition(StatusTextArea.getText().length());
                  return;
					}

					//input file stuff
					File TmpFile= new File(SFName);
					FileInputStream InFile;
					try
					{
						InFile=new FileInputStream(TmpFile);
					}
					catch (FileNotFoundException e_1)
					{
						ErMessage(FNameTxt,new StringBuffer("IOError reading \n").append(TmpFile).toString());
                  StatusTextArea.append("Job aborted.\n");
                  StatusTextArea.setCaretPosition(StatusTextArea.getText().length());
                  return;
					}

                    StatusTextArea.append(new StringBuffer(String.valueOf(TmpFile.length())).append(" bytes  ").append(NumSplits.toString()).append(" pieces \n Writing...").toString());
                    StatusTextArea.append(new StringBuffer(String.valueOf(SPSize)).append(" bytes each\n").toString());
						// The progress bar runs from 0 to the source length and advances as each
						// chunk is written.
						int filelen=(int)TmpFile.length();
      				  JobProg.setMinimum(0);
      				  JobProg.setMaximum(filelen);
						// Trace for a 3,000,000-byte file with sps 1,457,600: pieces 1 and 2 get
						// 1,457,600 bytes each; for piece 3, 2,915,200 + 1,457,600 reaches the
						// length, so sps becomes 84,800 and the loop ends.
						while(dobreak==false)
						{
                     StatusTextArea.append(new StringBuffer(String.valueOf(piececount)).append(" ").toString());
							StatusTextArea.setCaretPosition(StatusTextArea.getText().length());
                     // Piece names are the base name, then .esplit, then a counter starting at 1,
                     // such as a.zip.esplit3.
                     String CurrentF=BaseName+".esplit"+String.valueOf(piececount);
							File TFile=new File(enddir,CurrentF);
							enddir2=TFile.getParent();
							TmpV1.addElement(CurrentF);

							try
							{
							FileOutputStream TFOS=new FileOutputStream(TFile);
							// When the rest of the file fits, sps is cut to exactly what is left
							// and this becomes the final piece; a length that is an exact
							// multiple, such as 2,915,200 here, ends with a full-size second
							// piece.
							if(sps+bytesread>=filelen)
							{
								sps=filelen-bytesread;
								dobreak=true;
							}
                     // A piece over the buffer size is copied in buffer-sized chunks: a
                     // 10,000,000-byte piece goes out as 4,000,000, 4,000,000 and then 2,000,000,
                     // because BuffLen shrinks once another full chunk would pass sps.
                     if(sps>4000000)
                     {
                        int BuffLen=4000000;
                        int fileBytes=0;
                     	  	while (fileBytes<sps)
                     	  	{
                                    InFile.read(buff,0,BuffLen);
                                    TFOS.write(buff,0,BuffLen);
                                    progpos=progpos+BuffLen;
                                    offset=offset+BuffLen;
                                    JobProg.setValue(progpos);
                                	 bytesread=bytesread+BuffLen;
                                    fileBytes=fileBytes+BuffLen;
                                    if(fileBytes+4000000>sps)
                                   	BuffLen=sps-fileBytes;
                                }
                        }
                     else
                     {
                    	 	InFile.read(buff,0,sps);
                        TFOS.write(buff,0, sps);
                        progpos=progpos+sps;
                        offset=offset+sps;
                        JobProg.setValue(progpos);
                        bytesread=bytesread+sps;
                    }
                   TFOS.close();
                   piececount=piececount+1;
                   // offset now holds the bytes written for this piece; it is stored for the
                   // control file and reset for the next piece.
                   pieceSizes.addElement(new Integer(offset));
                   offset=0;
							}
							catch (IOException e_1)
							{
								ErMessage(FNameTxt,"An IOError occured while spliting the files...\n Files not split");
                        StatusTextArea.append("Job aborted\n");
                        StatusTextArea.setCaretPosition(StatusTextArea.getText().length());
                        return;
							}
						}
						try
						{
                           StatusTextArea.append("\n");
   					   StatusTextArea.setCaretPosition(StatusTextArea.getText().length());
							InFile.close();
						}
						catch (IOException e_1)
						{
							ErMessage(FNameTxt,new StringBuffer("Error closing ").append(SFName).toString());
						}

						//if a batch file was requested lets make one...
						if(BatchFile.isSelected()) doBatchFile(TmpV1,enddir2);
						try
						{
							File TDFile=new File(SFName);
                     // The original is deleted only after every piece is written and the source
                     // stream is closed.
                     if(delfiles)
                     {
                        TDFile.delete();
                        StatusTextArea.append("Deleteing original.\n");
								StatusTextArea.setCaretPosition(StatusTextArea.getText().length());
                     }

                     StatusTextArea.append("Writing info file\n");
				         StatusTextArea.setCaretPosition(StatusTextArea.getText().length());
							// Control file layout: an int piece count, then for each piece its
							// name ended by a newline and an int size, which is the layout
							// genStdJoinList reads; writeBytes keeps only the low byte of each
							// character.
							TDOSt.writeInt(piececount-1);
							for(int piece=1; piece<TmpV1.size(); piece++)
							{
								TDOSt.writeBytes(new StringBuffer(String.valueOf(TmpV1.elementAt(piece))).append("\n").toString());
                        TDOSt.writeInt(((Integer)pieceSizes.elementAt(piece-1)).intValue());
							}
                        TFOSt.close();
                        TDOSt.close();
                  }
						catch (IOException e_1)
						{
							ErMessage(FNameTxt,"Warning!\n There was an IOError writing the split info file");
                     return;
						}

          		StatusTextArea.append("Done!\n");
          		StatusTextArea.setCaretPosition(StatusTextArea.getText().length());
          		JobProg.setValue(0);
          		// Refreshes both lists so the new control file shows up when the target is the
          		// working or email directory.
          		makeJoinList(WDir,IEDir);
          		SPSize=TmpSPSize;
			  }//If the destination directory is not found
		  }
      }
      else
      {
          ErMessage(FNameTxt,"No Filename selected");
          StatusTextArea.append("Job aborted.\n");
          StatusTextArea.setCaretPosition(StatusTextArea.getText().length());
      }
	}//End Split Function
//-------------------Function to save the members in the cfg file--------------------------
public void SvCfg()
   {
       try{
        // Saved to SMail.cfg in the process's current directory as key:value lines, the format
        // getCfg parses; the file is replaced on each save.
        FileOutputStream OutCfg= new FileOutputStream("SMail.cfg");
        DataOutputStream SMailProps= new DataOutputStream(OutCfg);
        SMailProps.writeBytes(new StringBuffer("WorkDir:").append(WDir).append("\n").toString());
        SMailProps.writeBytes(new StringBuffer("EmailDir:").append(IEDir).append("\n").toString());
        SMailProps.writeBytes(new StringBuffer("SMTPServer:").append(SMTPS).append("\n").toString());
        SMailProps.writeBytes(new StringBuffer("MailAdd:").append(EmailAd).append("\n").toString());
        // Blank registration values are left out, so the next getCfg keeps its defaults for them.
        if((RegName!=null)&(RegName.trim().length()>0))
               SMailProps.writeBytes(new StringBuffer("RegName:").append(RegName).append("\n").toString());
        if((RegNum!=null)&(RegNum.trim().length()>0))
               SMailProps.writeBytes(new StringBuffer("RegNum:").append(RegNum).append("\n").toString());
            SMailProps.close();
            OutCfg.close();
       }
       catch(IOException e2)
       {
           ErMessage(FNameTxt,"An IOERROR occured saving Config file");
       }


   }
/*-------------------------------------------------------------------------
ACTION PERFORMED
 All the action controls are processed here*/
	public void actionPerformed(ActionEvent e)
	{
		// Commands are compared with == rather than equals. This matches because each command was
		// set from an identical string literal, and equal literals share one interned String, so a
		// new command has to be set and tested the same way or compared with equals.
		String myaction= e.getActionCommand();
		//Split button pressed
		if( myaction=="SplitButton")
		{
			// Only one split runs at a time; run clears SplitThread when Split returns.
			if(SplitThread==null)
			{
				SplitThread=new Thread(this,"Split");
				SplitThread.start();
			}
            else
            {
                ErMessage(FNameTxt,"Please wait until current operation is finished");
            }
		}
		else if( myaction=="JJoin")
		{
          	// run tells the join and mail threads apart only by comparing them with these fields,
          	// so each field is assigned before its thread starts.
          	if(JoinThread==null)
          	{
								JoinThread=new Thread(this);
								JoinThread.start();
			}
            else
            {
                ErMessage(JFNameTxt,"Please wait until current operation is finished");
            }
		}
		else if( myaction=="Send")
		{
          if(MailThread==null)
          {
		        MailThread=new Thread(this);
		    	MailThread.start();
          }
      else
      {
          ErMessage(JFNameTxt,"Please wait until current operation is finished");
      }

		}
		else if( myaction=="FBrowse")
		{
					// FileDialog.show blocks until the dialog closes; getDirectory and getFile are
					// both null when it is cancelled.
					FileDialog fd=new FileDialog(new Frame());
					fd.show();
					if(fd.getDirectory()!=null&fd.getFile()!=null)
					{
						FNameTxt.setText(new StringBuffer(String.valueOf(fd.getDirectory())).append(fd.getFile()).toString());
						SplitFileFullPath=FNameTxt.getText();
						// Updates the byte and piece count boxes for the chosen file.
						showSplitStats();
					}
		}
		else if (myaction=="JBrowse")
		{
			FileDialog fd=new FileDialog(new Frame());
            fd.show();
            if(fd.getDirectory()!=null&fd.getFile()!=null)
            	JFNameTxt.setText(new StringBuffer(String.valueOf(fd.getDirectory())).append(fd.getFile()).toString());
		}

        else if(myaction=="SFCheck")
        {
    				FileDialog fd=new FileDialog(new Frame());
            fd.show();
            if(fd.getDirectory()!=null&fd.getFile()!=null)
            	SendFName.setText(new StringBuffer(String.valueOf(fd.getDirectory())).append(fd.getFile()).toString());
        }
        else
        if (myaction=="ODBrowse")
        {
            //nothing to do for this command
        }
        else
        if(myaction=="SplitBytes")//just registers the text field value as bytes
        {
        	// Switching units only reformats the current SPSize and sets SizeMod; SPSize itself
        	// changes when CalcSplitSize later reads the typed value.
        	SplitSizeTxt.setText(new Integer(SPSize).toString());
        	SizeMod=1;
        	defSplitModifier=1;
        }
        else
        if(myaction=="SplitK")//Converts to k
        {
        	// Rounds to two decimals: 1457600 / 1024 = 1423.4375, times 100 is 142343.75, which
        	// rounds to 142344 and shows as 1423.44.
        	Float TMPFL= new Float(SPSize/1024f);
            int SPInt=Math.round(new Float(TMPFL.floatValue()*100).floatValue());
            TMPFL=new Float(new Integer(SPInt).toString());
            TMPFL=new Float(TMPFL.floatValue()/100);
            SplitSizeTxt.setText(TMPFL.toString());
            SizeMod=1024;
            defSplitModifier=2;
        }
        else
        if(myaction=="SplitM")//uses bytes divided by 1MEG
        {
            // Same two-decimal rounding: 1457600 / 1048576 ≈ 1.39007, shown as 1.39.
            Float TMPFL= new Float(SPSize/1048576f);
            int SPInt=Math.round(new Float(TMPFL.floatValue()*100).floatValue());
            TMPFL=new Float(new Integer(SPInt).toString());
            TMPFL=new Float(TMPFL.floatValue()/100);
            SplitSizeTxt.setText(TMPFL.toString());
            SizeMod=1048576;
            defSplitModifier=3;
        }
        else
        if(myaction=="Floppy14")
        {
    			// Presets set SPSize directly and blank the size field, which focusGained refills
    			// in the current unit.
    			SPSize=1457600;
    			SplitSizeTxt.setText("");
    			showSplitStats();
		}
		else
		if(myaction=="Meg100")
		{
			// 104857600 is 100 × 1048576 bytes.
			SPSize=104857600;
		 	SplitSizeTxt.setText("");
			showSplitStats();
        }
        else
        if(myaction=="SaveCfg")
        {
            // Applies the Settings fields first so the saved file holds what is on screen.
            SetCfgParms();
            SvCfg();
        }
        else
		if(myaction=="MAbort")
		{
				// Has no effect when no mail job is running.
				if(MailThread!=null)
				{
					MailStatusTextArea.append("aborting...\n");
					// The mail thread looks at this flag only before a message's MAIL FROM, so a
					// piece already being encoded is finished first.
					mailabort=true;
              ErMessage(SendFName,"Job aborted, not all files were sent");
				}
		}
		else
		if(myaction=="RegButton")
		{
			Register(RegButton);
		}
	}
//----------------------------------------------------------------------------------
//Asks the user weather to send all the files associated with a .esplit file
public int askSendAll()
{
	int response=-1;
	// Returns 0 for All, 1 for Just this, 2 for Cancel, or -1 when the dialog is closed without a
	// choice.
	response=JOptionPane.showOptionDialog(SendFName,"You have selected a .esplit file.\n Send all associated files?","Input",JOptionPane.DEFAULT_OPTION,JOptionPane.ERROR_MESSAGE,null,possibleValues,possibleValues[0]);
	return(response);
}
//----------------Function to check a user name against the stored registration number-------------------------------------
public static boolean authenticate(String str1, String Reg)
{
   // Derives a string from at most the first 13 characters of str1 by shifting each byte by BOOST
   // and joining the decimal values, forces it to at least ten characters, and compares it with
   // the static RegNum field.
   final int FLEN=14;
   byte[] fnm= new byte[FLEN]; 
   String tmpStr= new String("");
   boolean res=false;
   String tname=new String();
   byte BOOST=12;
   if (str1.length()>FLEN-1)
   		tname=str1.substring(0,FLEN-1);
   else
   		tname=str1;    
   	byte[] b1= str1.getBytes();
   for(int ii=0; ii<tname.length(); ii++)
   {
      int BYTEINT=0;
      BYTEINT=b1[ii]+BOOST;
      b1[ii]=(byte)BYTEINT;
      tmpStr=new StringBuffer(String.valueOf(tmpStr)).append(Byte.toString((byte)BYTEINT)).toString();
   }
   int PADCNT=0;
   // A longer string keeps its last ten characters; a shorter one is extended by appending a
   // suffix of itself, starting one character later on each pass, until it reaches ten or more.
   if(tmpStr.length()>10)tmpStr=tmpStr.substring(tmpStr.length()-10, tmpStr.length());
   if(tmpStr.length()<10)
   {
   	while(tmpStr.length()<10)
   	{
      	tmpStr=tmpStr+tmpStr.substring(PADCNT,tmpStr.length());
      	PADCNT++;
      }
   }
   // Both sides are trimmed, so spaces around the stored value do not affect the result.
   if(tmpStr.trim().equals(RegNum.trim())) res=true;
   else res=false;
   return(res);
}
// --------------------------Function to read the SMail.cfg settings--------------------------
public static boolean getCfg()
   {
	// Returns false only when reading the file throws; a missing SMail.cfg keeps the built-in
	// defaults and returns true.
	boolean ReadOk=true;
	String MediumStr=new String("");
	try
	{
			File SMail1= new File("SMail.cfg");

			if((SMail1.exists()))//check and open the config file
			{
               FileInputStream CfgIn=new FileInputStream(SMail1);
               BufferedReader CfgRead= new BufferedReader(new InputStreamReader(CfgIn));
	     			// ready() reports whether more can be read without blocking, which for a local
	     			// file ends the loop at the end of its data.
	     			while(CfgRead.ready())
					{
							MediumStr=CfgRead.readLine();
								// Each line is key:value, and everything after the first colon is
								// the value, so a value may itself hold colons: WorkDir:C:\temp
								// gives C:\temp.
								if((MediumStr.startsWith("WorkDir:"))&(MediumStr.indexOf(":")!=-1))
									 WDir=MediumStr.substring(MediumStr.indexOf(":")+1, MediumStr.length());
								if((MediumStr.startsWith("EmailDir:"))&(MediumStr.indexOf(":")!=-1))
									 IEDir=MediumStr.substring(MediumStr.indexOf(":")+1, MediumStr.length());
								if((MediumStr.startsWith("SMTPServer:"))&(MediumStr.indexOf(":")!=-1))
									 SMTPS=MediumStr.substring(MediumStr.indexOf(":")+1, MediumStr.length());
								if((MediumStr.startsWith("MailAdd:"))&(MediumStr.indexOf(":")!=-1))
									 EmailAd=MediumStr.substring(MediumStr.indexOf(":")+1, MediumStr.length());
                        // RegNum and RegName may appear in either order, so authenticate is tried
                        // after each; whichever comes second completes the pair.
                        if((MediumStr.startsWith("RegNum:"))&(MediumStr.indexOf(":")!=-1))
                        {
									 RegNum=MediumStr.substring(MediumStr.indexOf(":")+1, MediumStr.length());
									 if(authenticate(RegName,RegNum)) Reg=true;
								}
								if((MediumStr.startsWith("RegName:"))&(MediumStr.indexOf(":")!=-1))
								{
									 RegName=MediumStr.substring(MediumStr.indexOf(":")+1, MediumStr.length());
									 if(authenticate(RegName,RegNum)) Reg=true;
								}
				  	 }
				        CfgRead.close();
						 CfgIn.close();
			 }
	}
	catch(IOException blah)
	{
			return(false);
	}

	//make sure the working directory exists
	File TmpDF=new File(WDir);
	if (!TmpDF.exists())
	{
		// Creates only the last directory level of the working directory.
		TmpDF.mkdir();
	}
	return(ReadOk);


}	

//-----------------------------------------------------------------------------------------------
public int getNumPieces(String Fname)
{
	int retval=0;
	try
	{
		DataInputStream TmpDIst= new DataInputStream(new FileInputStream(Fname));
		// Reads only the leading int of the control file, the piece count Split wrote; -1 signals
		// a read error after the error dialog.
		retval=TmpDIst.readInt();
		TmpDIst.close();
	}
	catch (IOException e)
   	{
       	ErMessage(SendFName, "An IOError occured.\n  The selected file appears to be invalid");
       	retval=-1;
       }
	return(retval);
}
//----------------------------------event handler functions---------------------------
public void keyPressed(KeyEvent k)
{
}


public void keyReleased(KeyEvent k)
{
	Component keycomp;
	keycomp=k.getComponent();
	// Names set in the constructor are compared with ==, which matches only because setName
	// received the same string literals.
	if (keycomp.getName()=="FNameTxt")
	{
		if(k.getKeyCode()==KeyEvent.VK_ENTER)
		{
        	SplitFileFullPath=FNameTxt.getText();
 			showSplitStats();
		}
	}
	else if (keycomp.getName()=="SplitSizeTxt")
	{
		// Enter commits the typed split size.
		if(k.getKeyCode()==KeyEvent.VK_ENTER) CalcSplitSize();
 	}
    else
	if ((keycomp.getName()=="InEDir")|(keycomp.getName()=="WorkDirTxt")
	|(keycomp.getName()=="Pop3Pass")|(keycomp.getName()=="Pop3UName")|
	 (keycomp.getName()=="SMTPServ")|(keycomp.getName()=="MyMailAddress")|
	 (keycomp.getName()=="Pop3Server"))
	{
		if(k.getKeyCode()==KeyEvent.VK_ENTER)
		{
			// Enter in a Settings field applies all settings and rescans both directories.
			SetCfgParms();
            makeJoinList(WDir,IEDir);
		}
	}

	


}


public void keyTyped(KeyEvent e)
{
;
}



//--------------------------focus stuff below---------------------------------------
   public void focusGained(FocusEvent g)
   {
       Component GainedComp= g.getComponent();
       // Refills the size field with SPSize in the unit last chosen and reselects that unit, using
       // the same two-decimal rounding as the unit buttons.
       if(GainedComp.getName()=="SplitSizeTxt")
       {
       			switch (defSplitModifier)
   		   	{
   		   		case 1:
   		   			SplitBytes.setSelected(true);
                    SplitSizeTxt.setText(new Integer(SPSize).toString());
   		   			break;
   		   	 	case 2:
       		   	    SplitK.setSelected(true);
                    Float TMPFL= new Float(SPSize/1024f);
                    int SPInt=Math.round(new Float(TMPFL.floatValue()*100).floatValue());
                    TMPFL=new Float(new Integer(SPInt).toString());
                    TMPFL=new Float(TMPFL.floatValue()/100);
                    SplitSizeTxt.setText(TMPFL.toString()); 
       		  		break;
       		  	case 3:
                    SplitM.setSelected(true);
                    TMPFL = new Float(SPSize/1048576f);
                    SPInt=Math.round(new Float(TMPFL.floatValue()*100).floatValue());
                    TMPFL=new Float(new Integer(SPInt).toString());
                    TMPFL=new Float(TMPFL.floatValue()/100);
                    SplitSizeTxt.setText(TMPFL.toString());
                    break;
       		}
       }

   }
//--------------------------------------------------------------------
   public void focusLost(FocusEvent h)
   {
       Component OldComp=h.getComponent();
       if(OldComp.getName()=="FNameTxt")
       {
			      SplitFileFullPath=FNameTxt.getText();
 			      showSplitStats();
       }
		else if(OldComp.getName()=="SplitSizeTxt")
      {
      	// Leaving the size field commits it, just as Enter does.
      	CalcSplitSize();
      }
      else
		  if((OldComp.getName()=="InEDir")|(OldComp.getName()=="WorkDirTxt")|
		  	 (OldComp.getName()=="Pop3Pass")|(OldComp.getName()=="Pop3UName")|
		  	 (OldComp.getName()=="SMTPServ")|(OldComp.getName()=="MyMailAddress")|
		  	 (OldComp.getName()=="Pop3Server"))
      {
      	// The lists are refreshed only when SetCfgParms actually ran.
      	if(SetCfgParms()) makeJoinList(WDir,IEDir);
      }
	   else if (OldComp==JoinList)
	   {
          // Clearing the selection on focus loss means picking the same entry again later raises a
          // new selection event.
          JoinList.clearSelection();
	   }
	   else if (OldComp==SplitList)
	   {
          SplitList.clearSelection();

	   }
		 }

//----------------------------------make join List from WDir AND EDIR----------------------------------
public void makeJoinList(String WDir1, String EDir1)
{
      // Collects .esplit names from WDir1 and, when it is a different directory, from EDir1; names
      // go to both lists and full paths to fullPathList in the same order.
      Vector SVect= new Vector();
      File Dirn=new File(WDir1); //the working directory
      // list() returns null when the directory is missing or unreadable, which the loop guard
      // treats as an empty directory.
      String[] FiArr =Dirn.list();
      fullPathList=new Vector();
      for(int kl=0; FiArr!=null && kl<FiArr.length; kl++)
      {
      	if(FiArr[kl].endsWith(".esplit"))
      	{
      		SVect.addElement(FiArr[kl]);
      		fullPathList.addElement(new File(WDir, FiArr[kl]).getPath());
      	}
      }

      //now scan my email directory
      String DirTmp=new File(EDir1).getAbsolutePath().toUpperCase();
      String DirTmp2=new File(WDir1).getAbsolutePath().toUpperCase();
      if(DirTmp.trim().compareTo(DirTmp2.trim())!=0)
      {
           Dirn=new File(EDir1); //the email directory
           String[] FiArr1 =Dirn.list();
           for(int kl=0; FiArr1!=null && kl<FiArr1.length; kl++)
           {
                   	if(FiArr1[kl].endsWith(".esplit"))
                     	{
                     		SVect.addElement(FiArr1[kl]);
                         fullPathList.addElement(new File(EDir1, FiArr1[kl]).getPath());
                     	}
           } 
		}
      // Both lists show the same entries, so one fullPathList serves both for index lookup.
      JoinList.setListData(SVect);
      SplitList.setListData(SVect);
      JoinList.repaint();
      SplitList.repaint();
}

//----------------------------Function returns true if every piece exists with the right size-------------------------
public boolean checkJoin(splitfileinfo SplinfO)
{
    String PFFName="";
    boolean retrnval=true;
    // Rebuilt from zero on each call as the sum of every recorded piece size, including pieces
    // that fail the check.
    TotalSize=0;
    for (int h=1; h<SplinfO.FilesList.size(); h++) //start at 1, start of file list vect
    {
        PFFName=(String)SplinfO.FilesList.elementAt(h);
        int FLEN=((Integer)SplinfO.FSizesList.elementAt(h)).intValue();
        TotalSize=TotalSize+FLEN;
        File TFFI= new File(PFFName);
        if(TFFI.exists())
        {
            // A missing piece or one whose length differs from the recorded size fails the check;
            // every piece is still visited so TotalSize is complete.
            if(TFFI.length()!=FLEN) retrnval=false;
        }
        else
        {
            retrnval=false;
        }
    }

    if(!retrnval)
    	ErMessage(JFNameTxt,"Warning!\nOne or more files are missing or are the wrong size ");

    return(retrnval);
}
/*-----------------------Function to generate a standard join list from select .esplit file-----
SplitInfoPath is the raw path to the .esplit file; the list holds that path followed by the
full paths of the pieces, with their sizes in FSizesList
return null on failure*/
public splitfileinfo genStdJoinList(String SplitInfoPath)
{
	// Entry 0 of both lists is the control file path with size 0; entries 1 to n are the pieces.
	splitfileinfo RetList= new splitfileinfo();
    int filesize=0;
    File SplitInfoFile;

	String SFName="";
	byte ch=0;
  	try
    {
      	SplitInfoFile=new File(SplitInfoPath);
      	if(SplitInfoFile.exists()==false) //no such file match, returns null
      	{
            ErMessage(JFNameTxt,"The specified file does not exist\n or is not a joinable file");
			return(null);
      	}
				// Piece names are stored without directories and are resolved against the
				// directory that holds the control file, wherever they were first written.
				String ParentDir=SplitInfoFile.getAbsoluteFile().getParent();
				DataInputStream DIFil=new DataInputStream(new FileInputStream(SplitInfoFile));
        		int NumPieces=0;
        		NumPieces=DIFil.readInt();
    	RetList.FilesList.addElement(SplitInfoPath);
    	RetList.FSizesList.addElement(new Integer(filesize));
        		for(int sr=1; sr<=NumPieces; sr++)
        		{
        			SFName="";
        			// Names are read one byte at a time up to the newline, each byte becoming one
        			// char; running out of data throws EOFException, which makes the method return
        			// null.
        			ch=DIFil.readByte();
        			while(ch!='\n')
        			{
        				SFName=new StringBuffer(String.valueOf(SFName)).append((char)ch).toString();
        				ch=DIFil.readByte();
        			}
        		filesize=DIFil.readInt();
        		// A name that would resolve outside the control file's directory, such as one
        		// containing ../, is rejected by throwing, so the method returns null.
        		if(!isInsideDir(SplitInfoFile.getAbsoluteFile().getParentFile(), SFName))
        		{
        			DIFil.close();
        			throw new IOException("Piece name outside the split file directory");
        		}
        		SplitInfoPath=ParentDir+File.separator+SFName;//dont forget add to parent dir
              RetList.FilesList.addElement(SplitInfoPath);
              RetList.FSizesList.addElement(new Integer(filesize));
        		}
			DIFil.close();
    }
    catch (IOException ioe)
	{
    		// Any read problem, including a rejected name, yields null without a dialog; the join
    		// branch of run shows its own message for that case.
    		return(null);
	}

   return(RetList);
}

//----------------------------true if name resolved against dir stays within dir-------------------------
private static boolean isInsideDir(File dir, String name) throws IOException
{
    // A null directory counts as outside.
    if(dir==null) return(false);
    String base=dir.getCanonicalPath();
    // The trailing separator stops a sibling with a longer name from matching: with base
    // /data/in/, /data/inbox/x does not start with it, while /data/in/x does.
    if(!base.endsWith(File.separator)) base=base+File.separator;
    // Canonical paths resolve . and .. segments before the prefix test.
    String target=new File(dir, name).getCanonicalPath();
    return(target.startsWith(base));
}

//----------------------------validates a ';' delimited piece list from PieceNo-------------------------
public Vector parsePieces()
{
   String PieceStr= new String();
   boolean parseerror=false;

   Vector TmpRV= new Vector();
   String PieceList= PieceNo.getText();
   PieceList.toUpperCase();
			try
		{

      // parseerror serves as the loop's stop flag, not only as an error marker: it is set at the
      // last token or when the text ends with a ;.
      while(parseerror==false)
      {
      // Text containing ALL gives a single -1 element meaning the whole set; otherwise each
      // ;-separated token must parse as an integer, and a bad one shows the error dialog.
      if(PieceList.indexOf("ALL")==-1)
      {

         if (PieceList.indexOf(";")==-1)
         {
            parseerror=true;
            PieceStr=PieceList.trim();
            new Integer(PieceStr).intValue();

         }
         else //delimiter was found
         {
            PieceStr=PieceList.substring(0,PieceList.indexOf(";"));
            new Integer(PieceStr).intValue();
            if ((PieceList.indexOf(";")+1)<PieceList.length())
               PieceList=PieceList.substring(PieceList.indexOf(";")+1);
            else
                parseerror=true;
         }
      }
      else
      {
         TmpRV.addElement(new Integer(-1));// a flag that the entire file is to be selected;
         parseerror=true;
      }
      }
   }
   catch(NumberFormatException e)
   {
        ErMessage(JFNameTxt,"The Pieces list is invalid");
   }


   return(TmpRV);
}
public void run()
{
    boolean ok=true;

    
    
	// One run method serves four kinds of thread, and the branch is chosen by comparing the
	// current thread with the stored fields, so each field must be assigned before its thread
	// starts, as actionPerformed and mail do.
	if(Thread.currentThread()==SplitThread)
	{
		// Reads the Split tab's controls on this worker thread and passes their values to Split.
		Split( (FNameTxt.getText()), JSplitToOtherDir.getText(),
					WDir, SPSize, NumSplits.intValue(), Delfiles.isSelected(),
	                WorkDir.isSelected(), SameDir.isSelected(), AltDir.isSelected());
		// Clearing the field lets the Split button start another job.
		SplitThread=null;
	}
	else if(Thread.currentThread() ==JoinThread)
	{
        String JoinFName
            = new String(JFNameTxt.getText().trim());
        if(JoinFName.length()==0)
        {
            ErMessage(JFNameTxt,"You have not selected a file to join");
        }
        else
        {
            // A name typed without the suffix is completed, so a.zip and a.zip.esplit both select
            // the control file a.zip.esplit.
            if(!JoinFName.endsWith(".esplit"))
                JoinFName=new StringBuffer(String.valueOf(JoinFName)).append(".esplit").toString();
            // The destination is the working directory, the folder of the typed name, or the
            // other-directory field; with the last one a missing folder is offered for creation
            // and a refusal ends the job.
            if(JWorkDir.isSelected())
                JDir=WDir;
            else
                if(JSameDir.isSelected())
                    JDir=new File(JFNameTxt.getText()).getParent();
                else
                    if(JAltDir.isSelected())
                    {
                        JDir=JJoinToOtherDir.getText();
                        if(!(new File(JDir)).exists()&&!NoDirCreate(JFNameTxt,JDir,new StringBuffer("directory ").append(JDir).append(" does not exist\n Do you want to create it?").toString()))
                        {
                             ErMessage(JFNameTxt,new StringBuffer("Join not done.\ndirectory ").append(JDir).append(" does not exist.").toString());
                             // Cleared before this early return too, otherwise the Join button
                             // would stay blocked.
                             JoinThread=null;
                             return;
                        }
                    }

        splitfileinfo split1=genStdJoinList(JoinFName);
        if(split1==null)
            ErMessage(JFNameTxt,"Warning There was a problem reading the split info file");
        else
            Join(split1,false,JDir);
       }
        JoinThread=null;
	}
	else if(Thread.currentThread()==MailThread)
	{
		
      // The send name must be non-blank, not a directory, and existing; a directory path gets the
      // "not selected" message.
      if((SendFName.getText().trim().length()!=0)&&(!new File(SendFName.getText()).isDirectory()))
      {
          if(!new File(SendFName.getText()).exists())
          {
              ErMessage(SendFName,"Error! The specified file does no exist.");
              ok=false;          
          }
      }
      else
      {
      	ErMessage(SendFName, "You have not selected a file to send!");
          ok=false;
      }
		//now lets handle the other text field
      if(ok)
      {
      if(SendToEmail.getText().trim().length()==0)
         {
            ErMessage(SendFName,"You have not entered a destination email address!");
            ok=false;
         }
		else if(SendToEmail.getText().indexOf("@")<1)
		{
			// An address with no @, or with @ as its first character, is rejected; no further
			// format check is made.
			ErMessage(SendFName,"Error!\n"+"The Email address appears to be invalid.");
            ok=false;
		}
      
         
      if(ok) mail(SendFName.getText(), SendToEmail.getText());

      }
		MailThread=null;

	}
	else if (Thread.currentThread()==encThread)
	{
        // Encoder branch: writes InFile to SMTPOut as base64 and records success in res for the
        // waiting mail thread.
        res=base64.encStream(InFile, SMTPOut);
	}
}


public void updateProgress(JTextArea TAArea, String TStat, JProgressBar JProg, int ProgV)
{
	// Either part can be skipped by passing null; moving the caret to the end keeps the newest
	// text in view.
	if((TAArea!=null)&(TStat!=null))
	{
		TAArea.append(TStat);
		TAArea.setCaretPosition(TAArea.getText().length());
	}
	if(JProg!=null)
		JProg.setValue(ProgV);
}



//-----------------------------Sends a file(s) to a mail box--------
public void mail(String  SndFName, String DestAdd)
{
    // The MIME boundary used for every message in this job.
    String BoundString=new String("====$$##**(SMBOUNDSTRING)**##$$====");
    String LowerBound=new String("");
    String DomStr= new String();
    String TmpString;
    int SenderState=0;
    // Progress and the abort flag start clean for each job.
    SendProgress=0;
    mailabort=false;
    b64enc=new base64(this);
    Date Now1= new Date();
   	if(SMTPS.trim().length()==0)
      {
         ErMessage(SendFName,"Please set your SMTP server setting first");
         MailStatusTextArea.append("Job aborted.\n");
         MailStatusTextArea.setCaretPosition(MailStatusTextArea.getText().length());
         return;
      }
   	//lets figure out the raw file paths
    int PIECES;
		// For a control file the user picks all pieces (0), only this file (1) or cancel (2); an
		// unreadable control file forces cancel.
		if(checkEsplit(SndFName))
		{
			SenderState=askSendAll();
			PIECES=getNumPieces(SndFName);
            if(PIECES==-1)
                SenderState=2;
		}
		else
			PIECES=0;

				//now lets setup the connection
 			try
			{
			// Cancel skips the whole session without connecting.
			if (SenderState!=2)
			{
                Socket SndSocket;
			  try
			  {

                  MailStatusTextArea.append("connecting...\n");
                  MailStatusTextArea.append(new  StringBuffer("\n\nJob ").append(SndFName).append("\n emailing to ").append(DestAdd).append("\n").toString());
                  MailStatusTextArea.setCaretPosition(MailStatusTextArea.getText().length());
				  		// Connects to port 25 of the host typed in the Settings field; the static
				  		// SMTPS is used above only to reject a blank setting.
				  		SndSocket= new Socket(JSMTPTxt.getText(), 25);
			  }
   		  catch (UnknownHostException e)
   		  {
					ErMessage(SendFName, "Error!\n Unknown Host check your SMTP Server setting");
                    MailStatusTextArea.append("Job aborted.\n");
                    MailStatusTextArea.setCaretPosition(MailStatusTextArea.getText().length());
					return;
			  }

           InetAddress LocAddr=SndSocket.getLocalAddress();
			  BufferedReader Dis= new BufferedReader(new InputStreamReader(SndSocket.getInputStream()));
                    SMTPOut= new DataOutputStream(SndSocket.getOutputStream());

              //now lets see who we are get our domain name, trim it down
              DomStr=LocAddr.getHostName();
              int Domx=DomStr.indexOf("/");
           if(Domx!=-1) DomStr=DomStr.substring(0, Domx);
              TmpString=Dis.readLine();

					// Replies are judged only by their three-digit code: 220 for the greeting, 250
					// for HELO, MAIL FROM and RCPT TO, and 354 before the message body; one
					// readLine takes one reply line.
					if(!TmpString.startsWith("220"))
					{
						ErMessage(SendFName, new StringBuffer("Transmission error:\n Server said: ").append(TmpString).toString());
                        MailStatusTextArea.append("Job aborted.\n");
                        MailStatusTextArea.setCaretPosition(MailStatusTextArea.getText().length());
                        SMTPOut.writeBytes("QUIT\r\n");
                        TmpString=Dis.readLine();
					}
					else
					{

						TmpString=new StringBuffer("HELO ").append(DomStr).append("\r\n").toString();
           	            SMTPOut.writeBytes(TmpString);
						TmpString=Dis.readLine();
						if (TmpString.startsWith("250"))
						{
							int SendLength=0;
							// Just this file: the loop below runs once, for the chosen name only.
							if(SenderState==1) PIECES=0;//lets set to zero since were sending 1 file only
                            // The progress maximum is the bytes to encode: the file itself, or the
                            // sum of the piece sizes recorded in the control file.
                            SendLength=CalcSendSize(SndFName,PIECES);
                            MailJobProg.setMinimum(0);
                            MailJobProg.setMaximum(SendLength);
							// Piece 0 is the chosen file and pieces 1 to PIECES are its siblings
							// named by appending the number, so a.zip.esplit is followed by
							// a.zip.esplit1 and a.zip.esplit2; each goes out as its own message in
							// the same session.
							for(int piece=0; piece<=PIECES; piece++)
							{
								String PPFName=new String();
                                if(piece==0)
                                {
                                    PPFName=SndFName;
                                }
                                else
                                {
                                	PPFName=new StringBuffer(SndFName).append(piece).toString();
                                }

								//lets send a file
								File SendFile=new File(PPFName);
								String TSFName=SendFile.getName();
								InFile=new FileInputStream(SendFile);

								// Checked after the piece is opened but before MAIL FROM, so an
								// abort ends the session between messages.
								if(mailabort)
								{
       	                            MailStatusTextArea.append("Job aborted.\n");
                                    MailStatusTextArea.setCaretPosition(MailStatusTextArea.getText().length());
						            SMTPOut.writeBytes("\r\n.\r\n");
                                    TmpString=Dis.readLine();
									SMTPOut.writeBytes("QUIT\r\n");
                                    TmpString=Dis.readLine();
                                    MailJobProg.setValue(0);
									mailabort=false;
									return;	
								}

	              String DestStr= new StringBuffer("MAIL FROM: <").append(MyMailAddress.getText()).append(">\r\n").toString();
				    SMTPOut.writeBytes(DestStr);
						TmpString=Dis.readLine();
						if(!TmpString.startsWith("250"))
						{
                        ErMessage(SendFName, new StringBuffer("Transmission error!\n I said: MAIL FROM: <").append(MyMailAddress.getText()).append(">\n Server said: ").append(TmpString).toString());
                        MailStatusTextArea.append("Job aborted.\n");
                        MailStatusTextArea.setCaretPosition(MailStatusTextArea.getText().length());
                    		SMTPOut.writeBytes("QUIT\r\n");
					         		TmpString=Dis.readLine();
          		         		return;
						}
               	DestStr=new StringBuffer("RCPT TO: <").append(SendToEmail.getText()).append(">\r\n").toString();
	            SMTPOut.writeBytes(DestStr);
            TmpString=Dis.readLine();
						if(!TmpString.startsWith("250"))
						{
                         ErMessage(SendFName, new StringBuffer("Transmission Error!\n I said: RCPT TO: <").append(SendToEmail.getText()).append(">\nServer Said: ").append(TmpString).toString());
                         MailStatusTextArea.append("Job aborted\n");
                         MailStatusTextArea.setCaretPosition(MailStatusTextArea.getText().length());
                		       SMTPOut.writeBytes("QUIT\r\n");
         		         TmpString=Dis.readLine();
                         return;
						}
	               SMTPOut.writeBytes("DATA\r\n");
                        TmpString=Dis.readLine();
                        if (!TmpString.startsWith("354"))
                        {
								ErMessage(SendFName, new StringBuffer("Transmission Error!\n I said: DATA\n Server said: ").append(TmpString).toString());
                            MailStatusTextArea.append("Job aborted.\n");
                            MailStatusTextArea.setCaretPosition(MailStatusTextArea.getText().length());
                        	SMTPOut.writeBytes("QUIT\r\n");
		         			TmpString=Dis.readLine();
                        	return;
                        }
                            MailStatusTextArea.append(new StringBuffer("Sending...").append(TSFName).append("\n").toString());
                            MailStatusTextArea.setCaretPosition(MailStatusTextArea.getText().length());
                        	  SMTPOut.writeBytes(new StringBuffer("Date: ").append(Now1.toString()).append("\r\n").toString());
                        	  SMTPOut.writeBytes(new StringBuffer("To: ").append(DestAdd).append("\r\n").toString());
                        	  SMTPOut.writeBytes(new StringBuffer("From: <").append(MyMailAddress.getText()).append(">\r\n").toString());
                        	  // The subject carries the date and the file name between asterisks,
                        	  // followed by SM.
                        	  SMTPOut.writeBytes(new StringBuffer("Subject: SplitMail ").append(Now1.toString()).append("*").append(TSFName).append("*SM\r\n").toString());
                        	  SMTPOut.writeBytes("Mime-Version: 1.0\r\n");
                        	  // multipart/mixed with a text part and one base64 attachment part,
                        	  // each opened by --boundary, and the whole closed by LowerBound.
                        	  SMTPOut.writeBytes(new StringBuffer("Content-Type: multipart/mixed; boundary = \"").append(BoundString).append("\"\r\n").toString());
                        	  
                        	  SMTPOut.writeBytes(new StringBuffer("--").append(BoundString).append("\r\n").toString());
							  					SMTPOut.writeBytes("Content-Type: text/plain; charset=\"us-ascii\"\r\n");
                        	  LowerBound=new StringBuffer("\r\n").append("--").append(BoundString).append("--\r\n").toString();
                            SMTPOut.writeBytes("\r\n Here is a file sent by SplitMail\r\n bye\r\n\r\n");
                            
							  SMTPOut.writeBytes(new StringBuffer("--").append(BoundString).append("\r\n").toString());
								SMTPOut.writeBytes(new StringBuffer("Content-Type: application; name=\"").append(TSFName).append("\";\r\n").toString());                        	  
                            SMTPOut.writeBytes("Content-Transfer-Encoding: base64\r\n");
                                SMTPOut.writeBytes(new StringBuffer("Content-Disposition: attachment; filename=\"").append(TSFName).append("\"\r\n\r\n").toString());

                                //encode on a second thread and follow its progress here
                                encThread=new Thread(this);
                                encThread.start();
                                while(encThread.isAlive())
                                {
                                    MailJobProg.setValue(SendProgress);
                                }
                                // res is read only after the encoder thread has finished.
                                if(!res) ErMessage(SendFName,new StringBuffer("An errror occured encoding ").append(TSFName).toString());
                                SMTPOut.writeBytes(LowerBound);
                                SMTPOut.writeBytes("\r\n.\r\n");//a lone period line tells the server the message ended
                                InFile.close();
                                // Reads the server's reply to the end of the message before the
                                // next piece's MAIL FROM.
                                TmpString=Dis.readLine();
            } //end loop piece iterator
                    SMTPOut.writeBytes("QUIT\r\n");
                TmpString=Dis.readLine();
						}
					 else
					 {
						    ErMessage(SendFName, new StringBuffer("Transmission error!\n I said: HELO + domStr\n Server said: ").append(TmpString).toString());
                        MailStatusTextArea.append("Job aborted.\n");
                        MailStatusTextArea.setCaretPosition(MailStatusTextArea.getText().length());
                		   SMTPOut.writeBytes("QUIT\r\n");
			         			TmpString=Dis.readLine();
		          }
					}
                    // Reached after QUIT from both the success and the HELO-error branches, so the
                    // streams and socket are closed in either case.
                    Dis.close();
                    SMTPOut.close();
                    SndSocket.close();
                    MailStatusTextArea.append("Disconnected.\n");
                    MailStatusTextArea.append("Done!\n");
                    MailStatusTextArea.setCaretPosition(MailStatusTextArea.getText().length());
                    MailJobProg.setValue(0);
			}
		}
	catch (UnknownHostException e)
	{
		ErMessage(SendFName, "Error!\nUnknown host.");
        MailStatusTextArea.append("Job aborted.\n");
        MailStatusTextArea.setCaretPosition(MailStatusTextArea.getText().length());
	}


	catch (IOException e)
	{
		// Any read, write or connect failure ends the job here, including a refused connection to
		// the SMTP server.
		ErMessage(SendFName,"an IOERROR occured sending mail");
        MailStatusTextArea.append("Job aborted\n");
        MailStatusTextArea.setCaretPosition(MailStatusTextArea.getText().length());
	}

}

public static void main(String[] args)
{
	// Settings and registration are read before the frame and panel exist, so Reg is known when
	// the constructor picks the last tab's title.
	getCfg();
	frame=new JFrame("SplitMail");
	frame.setBounds(0, 0, 640, 480);
	// Closing the window ends the process; on first open an unregistered copy shows the notice and
	// then shows the frame again.
	WindowAdapter CloseAdapter=new WindowAdapter()
	{
		public void windowClosing(WindowEvent event)
		{
			System.exit(0);
		}

		public void windowOpened(WindowEvent event)
		{
			if(!SplitMail.Reg)
			{
				SplitMail.HelpMyFinancialDisaster();
				SplitMail.frame.show();
			}
		}
	};
	frame.addWindowListener(CloseAdapter);
	// The "Center" constraint puts the panel in the centre of the content pane's border layout.
	frame.getContentPane().add("Center", new SplitMail());
	frame.setSize(640, 480);
	frame.show();
}

public void showSplitStats()
{
	try
	{
		// Rounds the piece count up: a 3,000,000-byte file with SPSize 1,457,600 gives 2 full
		// pieces with 84,800 bytes left over, so 3. A path that cannot be opened blanks both boxes
		// and leaves NumSplits at its previous value.
		FileInputStream TmpFIn = new FileInputStream(SplitFileFullPath);
		int flen=TmpFIn.available();
		int SplitFiles= flen/SPSize;
		if (flen%SPSize>0)SplitFiles=SplitFiles+1;

		NumSplits= new Integer(SplitFiles);
		Integer fillen=new Integer(flen);
		JSplitPieces.setText(NumSplits.toString());
		JByteSize.setText(fillen.toString());
		TmpFIn.close();
	}
	catch (IOException e_1)
	{
		JByteSize.setText("");
		JSplitPieces.setText("");
	}
}
public void valueChanged(ListSelectionEvent e)
{
    File SelFile=null;
    int IDX=0;
    String full="";
	 // Both lists share fullPathList, so the selected index maps straight to a full path; a
	 // cleared selection leaves the text fields unchanged.
	 if(e.getSource() == JoinList)
    {
      if (!JoinList.isSelectionEmpty())
      {
    	  IDX=JoinList.getSelectedIndex();
    	  full=(String)fullPathList.elementAt(IDX);
    	  SelFile=new File(full);
          JFNameTxt.setText(SelFile.getPath());
      }
    }
	 else
    if(e.getSource() == SplitList)
    {
        if(!SplitList.isSelectionEmpty())
        {
      	  IDX=SplitList.getSelectedIndex();
      	  full=(String)fullPathList.elementAt(IDX);
      	  SelFile=new File(full);
          SendFName.setText(SelFile.getPath());
        }

    }
}

public boolean checkEsplit(String name2check)
{
  // True exactly when the name ends with .esplit; mail uses it to decide whether to offer sending
  // the whole set.
  boolean IsEsplit=false;
  if(!name2check.endsWith(".esplit"))
    IsEsplit=false;
  else if(name2check.endsWith(".esplit"))
  {
    IsEsplit=true;
  }
return(IsEsplit);
}
//---------------Takes a Vector and writes a .bat file that rejoins the pieces----
public void doBatchFile(Vector SrcStr, String destpath)
{
		// Writes base.bat beside the pieces, such as a.zip.bat, from the name list built by Split,
		// where element 0 is the original name.
		File DestFile=new File(destpath, String.valueOf(SrcStr.elementAt(0))+".bat");
		DataOutputStream OutString;
		try
      {
			OutString=new DataOutputStream(new FileOutputStream(DestFile));
			OutString.writeBytes("echo Joining a file Split by SplitMailer...\r\n");
			// The first piece is copied to the original name and each further piece is appended
			// with copy /b; for two pieces that gives copy a.zip.esplit1 a.zip, then copy /b a.zip
			// + a.zip.esplit2. The names carry no directory, so the batch file has to be run from
			// the pieces' folder.
			OutString.writeBytes("copy  "+SrcStr.elementAt(1)+" "+SrcStr.elementAt(0)+"\r\n");
			for(int piece=2; piece<SrcStr.size(); piece++)
			{
				OutString.writeBytes("copy /b "+SrcStr.elementAt(0)+" + "+SrcStr.elementAt(piece)+"\r\n");
			}
			OutString.writeBytes(" echo SplitMailer File "+SrcStr.elementAt(0)+" joined\r\n");
			OutString.close();
      }
		catch (IOException e)
      {
			ErMessage(JFNameTxt,"Warning: IOError. \n Batch File was not created properly");
      }
}








}//endclass
