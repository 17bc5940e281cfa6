/*
 * Implements SftpManagerI on top of JSch. Construction runs connect, which sets the key and known
 * hosts, opens and connects a session, then opens an sftp channel. get and getFileListFromPattern
 * share that channel. Each of them first changes to the home directory, so its path argument is
 * resolved from home and not from wherever the last call left the channel. release tears down the
 * channel, the session and the identities, and the constructor also calls it itself if connecting
 * fails.
 */
package dbcm.sftp.manager;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import dbcm.sftp.logger.JSCHSftpLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

public class SftpManager implements SftpManagerI {
	
	private JSch jsch = null; 
	private Session session = null;
	private Channel channel = null;
	private ChannelSftp channelSftp = null;
	
	/**
	 * Static, so all instances share this field; each constructor assigns the same class logger to
	 * it again.
	 */
	private static Logger log;

	public SftpManager(
			String identity, 
			String passphrase,
			String username, 
			String host, 
			String port, 
			String knownHosts,
			boolean strictHostKeyChecking,
			int timeout) throws Exception
	{
		
		initLog();
		

		try {
			connect(timeout,identity, passphrase, username, host, port, knownHosts, strictHostKeyChecking);
		} catch (Exception e) {
			// No instance reaches the caller, so what connect opened is released here.
			release();
			throw e;
		}
		
	}

	

	public void connect(
		int timeout, 
		String identity, 
		String passphrase,
		String username, 
		String host, 
		String port, 
		String knownHosts,
		boolean StrictHostKeyChecking) throws Exception {
		
		log.info("Start connect timeout " + timeout + " identity " + identity + " username " + username + " host " + host + " port " + port + " StrictHostKeyChecking " + StrictHostKeyChecking);
		
		jsch = new JSch();
		
		// This is a static setter, so it replaces the logger for every JSch instance, not just
		// this one.
		JSch.setLogger(new JSCHSftpLogger());
		
		jsch.addIdentity(identity, passphrase);
		
		jsch.setKnownHosts(knownHosts);
		
		setSession(timeout, username, host, port, StrictHostKeyChecking);
		
		setChannel(session);

		log.info("Connesso in SFTP con " + username + "@" + host + ":" + port);
			
	}

	private void setSession(int timeout, String username, String host, String port, boolean StrictHostKeyChecking) throws JSchException {
		// Integer.parseInt throws NumberFormatException for a non-numeric port; the constructor
		// catches that and releases the connection.
		session = jsch.getSession(username, host, Integer.parseInt(port));
		// JSch takes this timeout in milliseconds.
		session.setTimeout(timeout);
		if (!StrictHostKeyChecking){
			// Must come before session.connect, because the host key is checked while connecting.
			disableHostKeyChecking();
		}
		session.connect();
	}

	private void disableHostKeyChecking() {
		Hashtable<String, String> prop = new Hashtable<String, String>();
		prop.put("StrictHostKeyChecking", "no");
		session.setConfig(prop);
	}

	private void setChannel(Session session) throws JSchException {
		channel = session.openChannel("sftp");
		
		channel.connect();
		
		// After this cast, channel and channelSftp refer to the same object.
		channelSftp = (ChannelSftp) channel;
	}

	
	@Override
	public void get(final String remoteFolder, final String fileName,  final File outFile) throws Exception {
		log.info("Start get remoteFolder " + remoteFolder + " fileName " + fileName );

		
		try {
			
			// Going home first keeps a relative remoteFolder from stacking onto the directory left
			// by an earlier cd.
			channelSftp.cd(channelSftp.getHome());
			channelSftp.cd(remoteFolder);
			
			// The stream is closed in any case; if get throws, the partial file is deleted.
			try (FileOutputStream fos = new FileOutputStream(outFile)) {
				channelSftp.get(fileName, fos);
			} catch (SftpException e) {
				outFile.delete();
				throw e;
			}
			
			log.info("File " + remoteFolder + "/" + fileName + " ricevuto con successo ....");
			
		} catch (SftpException e) {
			log.error("Errore nella get del file " + remoteFolder + "/" + fileName + " in SFTP: " + e.toString() + "e.id=" + e.id);
			throw e;
		}
		
	}
	
	@Override
	public List<String> getFileListFromPattern(final String destFolder, final String pattern) throws Exception{
		try {
		
			cdInDestFolder(destFolder);
			
			return getFileNameListFromPattern(pattern);
			
		} catch (SftpException e) {
			log.error("Errore nell'ls del path " + destFolder + " via SFTP: " + e.toString());
			throw e;
		}
	}
	


	// Only regular files are returned, directories are skipped
	@SuppressWarnings("unchecked")
	private ArrayList<String> getFileNameListFromPattern(final String pattern) throws SftpException {
		ArrayList<String> fileNameList = new ArrayList<String>();
	
		// The pattern is resolved against the directory set by cdInDestFolder.
		Vector<ChannelSftp.LsEntry> list = channelSftp.ls(pattern);
		for (ChannelSftp.LsEntry entry : list) {
			log.debug("fileName = " + entry.getFilename());
			
			if (!entry.getAttrs().isDir()){
				fileNameList.add(entry.getFilename());
			}
		}
		
		return fileNameList;
	}


	private void cdInDestFolder(final String destFolder) throws SftpException {
		channelSftp.cd(channelSftp.getHome());
		
		log.debug("cd dir destFolder = " + destFolder);
		
		channelSftp.cd(destFolder);
	}


	/**
	 * Each resource is closed in its own try, so one failure still lets the rest close. Fields are
	 * set to null after closing, so a second call skips whatever was already released.
	 */
	@Override
	public void release() {
		
		try {
			if (channelSftp != null){
				channelSftp.quit();
				channelSftp.disconnect();
				channelSftp = null;
			}
		} catch (Exception e) {
			log.warn(e.toString());
		}
		
		try {
			if (channel != null){
				channel.disconnect();
				channel = null;
			}
		} catch (Exception e) {
			log.warn(e.toString());
		}
		

		try {
			if (session != null) {
				session.disconnect();
				session = null;
			}
		} catch (Exception e) {
			log.warn(e.toString());
		}

		try {
			if (jsch != null){
				jsch.removeAllIdentity();
				jsch = null;
			}
		} catch (Exception e) {
			log.warn(e.toString());
		}
		
		log.info("Connessione SFTP chiusa");
		
	}

	private void initLog() {
		log = Logger.getLogger(SftpManager.class);	
	}

}
