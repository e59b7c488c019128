package nnk.msgsrv.server;

/**
 * Stand-in for the maker's nnk.msgsrv.server Request: one incoming line
 * "&lt;source&gt; &lt;command&gt; &lt;content&gt;" and the connector it came in on.
 */
public class Request {
	private Connector connector;
	private String source;
	private String command;
	private String content;

	Request(Connector connector, String line) {
		this.connector = connector;
		String[] parts = line.split(" ", 3);
		this.source = parts[0];
		this.command = parts.length > 1 ? parts[1] : "";
		this.content = parts.length > 2 ? parts[2] : "";
	}

	public String getSource() {
		return source;
	}

	String getCommand() {
		return command;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void write(String line) {
		connector.send(line);
	}

	@Override
	public String toString() {
		return source + " " + command + " " + content;
	}
}
