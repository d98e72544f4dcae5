/*
 * Command-line program that takes an optional -str value and then opens a modal dialog asking for
 * a password twice; a matching pair is stored in str, replacing the default or argument value.
 * After the dialog closes, it prints a label and calls test_encryption.
 */
package rg.mediator.test;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Asks the user to type in a password twice in a dialog and keeps it
 * when both entries match.
 */

public class TestBlowfish {
          /**
           * Starts as "hello", is replaced by a -str argument and then by a confirmed dialog
           * password.
           */
          private String str = "hello";

  /**
   * Not static, so its listener can assign the enclosing instance's str.
   */
  public class PasswordGetter extends JDialog {

	private static final long serialVersionUID = 1L;

	public PasswordGetter(JFrame owner) {
        // Modal, so the setVisible(true) call at the end of this constructor blocks until the
        // dialog is hidden or disposed.
        super(owner, "Encrypting password", true);

        JPanel typeins = new JPanel(new GridLayout(3,2));
        final JPasswordField try1 = new JPasswordField(14);
        final JPasswordField try2 = new JPasswordField(14);
        typeins.add(new JLabel("Password: "));
        typeins.add(try1);
        typeins.add(new JLabel("Retype Password: "));
        typeins.add(try2);

        JButton changeit = new JButton("OK");

        changeit.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Both fields are compared as Strings; two empty entries also count as a
                    // match.
                    String t1 = new String(try1.getPassword());
                    String t2 = new String(try2.getPassword());

                    if (t1.compareTo(t2) == 0) {
                        JOptionPane.showMessageDialog(PasswordGetter.this, "Passwords OK");
                        // On a match the password is stored and the dialog disposed, which
                        // unblocks setVisible; on a mismatch the dialog stays open for another
                        // try.
                        str = t1;
                        dispose();
                    } else {
                        JOptionPane.showMessageDialog(PasswordGetter.this, "Passwords mismatch");
                    }
                }
            });

        // pressing ENTER in a password field acts like the OK button
        KeyListener quickchange = new KeyAdapter() {
            public void keyTyped(KeyEvent ke) {
                if (ke.getKeyChar() == '\n' && changeit.isEnabled()) {
                    changeit.doClick();
                    changeit.requestFocus();
                }
            }
        };

        try1.addKeyListener(quickchange);
        try2.addKeyListener(quickchange);

        Container content = getContentPane();
        content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
        

        content.add(typeins);
        content.add(changeit);
        pack();
        // With a null owner, as from gui_password, the default location is used; otherwise the
        // dialog sits 50 pixels right of and below the owner.
        if( owner!=null )
        	setLocation(owner.getX()+50, owner.getY()+50);
        setVisible(true);
    }
  }

	private void gui_password() {
		// Used only for its side effect; the call returns once the modal dialog closes.
		new PasswordGetter(null);
	}

	private void test_encryption() {
	}
    
	private boolean parse_args(String[] args) {
		// Accepts only "-str value" pairs, e.g. "-str abc" sets str to "abc"; any other token
		// prints usage and returns false so main exits.
		for(int i=0; i<args.length; i++) {
    		if( args[i].compareTo("-str")==0 ) {
    			str = args[++i];
    		} else {
    			System.out.println("Usage: [-str <str>]");
    			return false;
    		}
    	}
	return true;
	}	
    
  public static void main(String[] args) {
		TestBlowfish tbf = new TestBlowfish();
		if( !tbf.parse_args(args) )
			return;    	
    	
		// Runs after argument parsing, so a confirmed password overrides -str; closing the window
		// without OK leaves str unchanged.
		tbf.gui_password();
        System.out.println("Password is:");
        tbf.test_encryption();
  }

}
