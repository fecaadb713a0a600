/*
 * Holds one directive's name and value with a position; DigestAuthParser reads the name and value
 * while scanning parsed directives.
 */
package app.auth.digest;

class AuthDirective {
	private String name;
	private String value;
	private int position;
	
	AuthDirective(String name, String value, int position) {
		this.name = name;
		this.value = value;
		this.position = position;
	}
	
	String getValue() {
		return this.value;
	}
	
	String getName() {
		return this.name;
	}


}
