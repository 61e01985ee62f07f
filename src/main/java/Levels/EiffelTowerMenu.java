/*
 * Empty class with no fields or methods.
 */
package Levels;

public class EiffelTowerMenu {
}
