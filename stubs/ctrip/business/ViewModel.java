// Stand-in for the maker's business SDK view model: base of the models the screens show.
package ctrip.business;

import java.io.Serializable;

public class ViewModel implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    @Override
    public ViewModel clone() throws CloneNotSupportedException {
        return (ViewModel) super.clone();
    }
}
