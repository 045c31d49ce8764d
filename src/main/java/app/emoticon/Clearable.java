/*
 * Declares one no-argument clear method for implementers to define.
 */
package app.emoticon;

public interface Clearable
{
    void clear();
}
