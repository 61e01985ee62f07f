/*
 * Declares the draw method that every widget type implements.
 */
package pl.telsavio.epicvoice.UIEngine;

import pl.telsavio.epicvoice.Renderer;

public interface WidgetInterface
{
    public void draw(Renderer r, float fade, Scissors scissors);
}
