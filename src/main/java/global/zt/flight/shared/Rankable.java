/*
 * Something that can be ordered by an integer rank and carries an arbitrary payload object.
 */
package global.zt.flight.shared;

/**
 * @description
 * 可排列的接口
 */

public interface Rankable {
    int getRank();
    Object getPayload();
}
