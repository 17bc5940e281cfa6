/*
 * Stand-in for the GFP SFTP server, which can't be had here: a small SFTP server on Apache MINA
 * SSHD that serves one local folder as the remote root to the public keys of an authorized_keys
 * file. Its host key is kept in gfp_host_key beside that file.
 */
package stubs.gfp;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.config.keys.AuthorizedKeysAuthenticator;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

public class GfpSftpServer {

	/**
	 * Port 0 takes a free port: getPort() of the started server tells which.
	 */
	public static SshServer start(int port, Path root, Path authorizedKeys) throws Exception {
		SshServer server = SshServer.setUpDefaultServer();
		server.setPort(port);
		server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(authorizedKeys.resolveSibling("gfp_host_key")));
		server.setPublickeyAuthenticator(new AuthorizedKeysAuthenticator(authorizedKeys));
		server.setFileSystemFactory(new VirtualFileSystemFactory(root.toAbsolutePath()));
		server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		server.start();
		return server;
	}

	/**
	 * Arguments: port, root folder, authorized_keys file.
	 */
	public static void main(String[] args) throws Exception {
		SshServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]), Paths.get(args[2]));
		System.out.println("GFP SFTP in ascolto sulla porta " + server.getPort() + ", radice " + args[1]);
		Thread.currentThread().join();
	}
}
