// Stand-in for the maker's business SDK request thread states.
package ctrip.business;

public enum ThreadStateEnum {
    activite,
    finish,
    cancel
}
