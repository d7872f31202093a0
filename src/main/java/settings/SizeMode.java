/*
 * Size choices holding int sizes: Normal 6, Large 10, NotSupport 0.
 */
package settings;

public enum SizeMode
{
    Normal(6),
    Large(10),
    NotSupport(0);
    
    private final int size;
    SizeMode(int size) {
        this.size = size;
    }

}
