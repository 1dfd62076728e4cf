/*
 * Appends timestamped, module-tagged lines and exception stack traces to a file, but only while
 * the audit flag is on. The first write that has something to print opens the file named by
 * setAuditFile. That stream is reused and flushed after each entry until finalize closes it, so
 * the file name must be set before auditing starts.
 */
package filenet.vw.server;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

class AuditTrail {
	
	// private data ============================================================
	
	private boolean auditFlag = false;
	private String auditFileName = null;
	private String module = null;
	/**
	 * Timestamp pattern: four-digit year, month and day, then 24-hour time with milliseconds after
	 * a final colon.
	 */
	private SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:SSS");
	PrintStream outFile = null;

	// constructors ============================================================
	
	public AuditTrail(String module) {
		this.module = module;
	}

	// accessors ===============================================================
	
	public boolean auditing() {
		return auditFlag;
	}

	public void setAudit(boolean auditFlag) {
		this.auditFlag = auditFlag;
	}

	public void setAuditFile(String fileName) {
		System.out.println("setAuditTrail..." + fileName);
		// The name is read only while outFile is still null, so changing it after the first write
		// does not switch files.
		this.auditFileName= fileName;
	}

	// utils ===================================================================
	
	public void println(String text) {
		if (auditFlag) {
			if ((text != null) && (text.length() > 0)) {
				try {
					if (outFile == null) {
						// Opens in append mode. If this throws, for example because no file name
						// was set, outFile stays null and the next call tries again.
						outFile = new PrintStream(new BufferedOutputStream(new FileOutputStream(auditFileName, true)));
					}
					String outText = dateFormatter.format(new Date()) + " (" + module + ") " + text;
					outFile.println(outText);
					outFile.flush();
				}
				catch(Exception ioe) {
					;
				}
				finally {
					;
				}
			}
		}
	}
	
	/**
	 * Appends each string directly after desc with no separator: desc "ids: " and {"a","b"} give
	 * "ids: ab". The result then follows println's rules, so nothing is written while auditing is
	 * off.
	 */
	public void printStrings(String desc, String[] strs) {
		StringBuffer buf = new StringBuffer(desc);
		if(strs != null) {
			for(int i=0; i < strs.length; i++) {
				buf.append(strs[i]);
			}
		}
		println(buf.toString());
	}

	public void printException(String location, Exception ex) {
		if (auditFlag) {
			if (ex != null) {
				try {
					if (outFile == null) {
						outFile = new PrintStream(new BufferedOutputStream(new FileOutputStream(auditFileName, true)));
					}
					String outText = dateFormatter.format(new Date()) + " (" + module + ") " + "EXCEPTION @ " +
							location;
					outFile.println(outText);
					ex.printStackTrace(outFile);
					outFile.flush();
				}
				catch(Exception ioe) {
					;
				}
				finally {
					;
				}
			}
		}
	}
	
	protected void finalize() {
		if(outFile != null) {
			outFile.close();
		}
		outFile = null;
	}

}
