package dbcm.model.business;

/**
 * A file to fetch over SFTP: its name, the remote folder and the local folder to store it in.
 */
public class InfoFileFtp {

	/**
	 * All three fields start null and are set independently. Nothing here joins them into a path
	 * or checks that they are present.
	 */
	private String fileName;
	private String remotePathToGet;
	private String localPathToStore;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getRemotePathToGet() {
		return remotePathToGet;
	}

	public void setRemotePathToGet(String remotePathToGet) {
		this.remotePathToGet = remotePathToGet;
	}

	public String getLocalPathToStore() {
		return localPathToStore;
	}

	public void setLocalPathToStore(String localPathToStore) {
		this.localPathToStore = localPathToStore;
	}

	@Override
	public String toString() {
		return "InfoFileFtp [fileName=" + fileName + ", remotePathToGet=" + remotePathToGet + ", localPathToStore=" + localPathToStore + "]";
	}
}
