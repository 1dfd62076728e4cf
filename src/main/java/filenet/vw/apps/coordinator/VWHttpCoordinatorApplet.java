package filenet.vw.apps.coordinator;

import filenet.vw.base.VWDebug;

import java.awt.BorderLayout;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.border.Border;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * This is an applet that launches the other WorkFlow Desktop applications.
 * This is the applet that starts up the whole WorkFlow Desktop client.
 */
public class VWHttpCoordinatorApplet extends VWCoordinatorApplet implements HyperlinkListener
{
   /**
    * Initializes the applet and displays the html page in its content pane.
    */
   public void init()
   {
      try {
         // Must run first, because it builds the session info that getHTMLPane reads.
         super.init();
         getContentPane().setLayout( new BorderLayout() );
         getContentPane().add( getHTMLPane(), BorderLayout.CENTER );
      }
      catch (Exception ex) {
         VWDebug.logException( ex );
      }
   }

   /**
    * This method handles events from the embedded html document.
    */
   public void hyperlinkUpdate( HyperlinkEvent event )
   {
      try {
         if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            // get the path
            String eventURL = event.getURL() == null ? null : event.getURL().toString();
            // The URL is null when the link text cannot form a URL, so such links are ignored.
            if (eventURL == null) {
               return;
            }
            // get the file name
            int nIndex = eventURL.lastIndexOf( '/' );
            if (nIndex != -1) {
               // Only the last path segment is compared, ignoring case: ".../apps/Admin" gives
               // "Admin", which matches "admin", while "admin?x=1" matches nothing.
               eventURL = eventURL.substring( nIndex + 1, eventURL.length() );
            }
            // bring up application
            if (eventURL.equalsIgnoreCase( "admin" ) == true) {
               doShowAdminApplication();
            }
            else if (eventURL.equalsIgnoreCase( "config" ) == true) {
               doShowConfigApplication();
            }
            else if (eventURL.equalsIgnoreCase( "designer" ) == true) {
               // The designer opens without a document.
               doShowDesignerApplication( null, null, null );
            }
            else if (eventURL.equalsIgnoreCase( "manager" ) == true) {
               doShowManagerApplication();
            }
         }
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   /**
    * This method constructs and returns the html pane to be displayed in
    * this wrapper applet.
    *
    * return JEditorPane - html pane
    */
   private JEditorPane getHTMLPane()
   {
      URL pageURL = null;
      JEditorPane pane = null;

      // create pane
      try {
         // The "displayPage" property is resolved against the applet's code base; if that fails,
         // the stack trace is printed and null is returned.
         pageURL = new URL( getCodeBase(), m_sessionInfo.getProperty( "displayPage" ) );
         pane = new JEditorPane( pageURL );
         pane.setEditable( false );
         // Leaves a 6-pixel margin on every side.
         Border nullBorder = BorderFactory.createEmptyBorder( 6, 6, 6, 6 );
         pane.setBorder( nullBorder );
         pane.addHyperlinkListener( this );
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
      return pane;
   }
}
