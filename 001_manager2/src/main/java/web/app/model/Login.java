/*
 * Login state flag, false until set.
 */
package web.app.model;

public class Login {

	private boolean isLogin;

	public Login() {
		isLogin = false;
	}
	public boolean isIsLogin() {
		return isLogin;
	}

	public void setIsLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}
}
