// Stand-in for the maker's business SDK enum contract: an enum constant with the int the server uses for it.
package ctrip.business.enumclass;

public interface IEnum {

    int getValue();
}
