// Stand-in for the maker's CRN SDK UI listener: told when the React views of a page have been updated.
package ctrip.crn;

public interface CRNUIEventListener {

    void onViewUpdated();
}
