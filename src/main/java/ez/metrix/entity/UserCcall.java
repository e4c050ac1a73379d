/*
 * Holds a user id plus server, port and extension strings under the record's own id; the bean
 * stores them as text and checks none of them.
 */
package ez.metrix.entity;

import java.io.Serializable;

/**
 * The call-center extension of a user.
 */
public class UserCcall implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long userCcallId;
	private Long userId;
	private String wsServers;
	/**
	 * port is a String, so it must be parsed before any numeric use: "8080" converts, while null,
	 * empty or non-numeric text makes Integer.parseInt throw NumberFormatException.
	 */
	private String port;
	private String userExtend;
	private String server;
	/**
	 * passwordExtend is held as plain text, so it is written out with the other fields whenever
	 * the object is serialized.
	 */
	private String passwordExtend;

	public Long getUserCcallId() {
		return userCcallId;
	}

	public void setUserCcallId(Long userCcallId) {
		this.userCcallId = userCcallId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getWsServers() {
		return wsServers;
	}

	public void setWsServers(String wsServers) {
		this.wsServers = wsServers;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getUserExtend() {
		return userExtend;
	}

	public void setUserExtend(String userExtend) {
		this.userExtend = userExtend;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getPasswordExtend() {
		return passwordExtend;
	}

	public void setPasswordExtend(String passwordExtend) {
		this.passwordExtend = passwordExtend;
	}
}
