/*
 * Native methods that read and write key bytes at an integer address; the SecUtility library loads
 * with the class.
 */
package dbcm.utilities;

public class KeyJNIBridge {

	public native void writeKey(int memoryAddress, byte[] key);
	public native byte[] readKey(int memoryAddress);

	static{
	   System.loadLibrary("SecUtility");
	   }

}
