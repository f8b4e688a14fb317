/*
 * Callbacks for the login dialog's actions: login, register and password change.
 */
package com.weltarex.bus.zl.listener;

public interface LoginActionListener {
	
	void OnLoginClick();
	
	void OnRegisterClick();
	
	void OnModifyPasswordClick();
}
