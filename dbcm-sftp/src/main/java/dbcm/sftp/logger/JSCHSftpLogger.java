package dbcm.sftp.logger;

import com.jcraft.jsch.Logger;

public class JSCHSftpLogger implements Logger {
	
	private org.apache.log4j.Logger logger;
	
	public JSCHSftpLogger() throws Exception{
		setLog();

	}

	private void setLog() {
		logger = org.apache.log4j.Logger.getLogger(this.getClass().getName());
	}

	/**
	 * Every level is enabled; filtering is left to the log4j configuration.
	 */
	public boolean isEnabled(int pLevel) {
		return true;
	}

	public void log(int pLevel, String pMessage) {
		// JSch levels 0 to 4 run from debug to fatal; unknown levels fall back to info.
		switch(pLevel) {
			case 0:
				logger.debug(pMessage);
				break;
			case 1:
				logger.info(pMessage);
				break;
			case 2:
				logger.warn(pMessage);
				break;
			case 3:
				logger.error(pMessage);
				break;
			case 4:
				logger.fatal(pMessage);
				break;
			default:
				logger.info(pMessage);
		}
	}
}
