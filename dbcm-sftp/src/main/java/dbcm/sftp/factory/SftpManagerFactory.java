/*
 * Builds the SFTP client behind the SftpManagerI interface, picking the implementation from a
 * SftpManagerType; every branch currently returns a JSch-based SftpManager, which connects inside
 * its constructor.
 */
package dbcm.sftp.factory;

import dbcm.sftp.manager.SftpManager;
import dbcm.sftp.manager.SftpManagerI;

public class SftpManagerFactory {

	public static SftpManagerI create (SftpManagerType sftpManagerType, 
			String privateKeyPath,
			String privateKeyPassPhrase,
			String user,
			String host,
			String port,
			String knownHosts,
			boolean strictHostKeyChecking,
			int timeout
		)
				throws Exception {

		// A null sftpManagerType throws NullPointerException here, because switching on a null
		// enum does.
		switch (sftpManagerType){
		
			case JSCH: 
				return new SftpManager(privateKeyPath, privateKeyPassPhrase, user, host, port, knownHosts, strictHostKeyChecking, timeout);
				
			default:
				return new SftpManager(privateKeyPath, privateKeyPassPhrase, user, host, port, knownHosts, strictHostKeyChecking, timeout);
		}
		

	}
	
	
}
