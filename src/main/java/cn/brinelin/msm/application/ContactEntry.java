package cn.brinelin.msm.application;

/**
 * A contact from the server's contact list: who and which department a phone number belongs to.
 */
public class ContactEntry {

	private int personId;
	private int departmentId;
	private String emailString;
	private String departmentName;
	private String name;
	private String phone;

	public ContactEntry() {
	}

	public ContactEntry(int personId, int departmentId, String emailString,
			String departmentName, String name, String phone) {
		this.personId = personId;
		this.departmentId = departmentId;
		this.emailString = emailString;
		this.departmentName = departmentName;
		this.name = name;
		this.phone = phone;
	}

	public int getPersonId() {
		return personId;
	}

	public int getDepartmentId() {
		return departmentId;
	}

	public String getEmailString() {
		return emailString;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
