/*
 * Task that asks the server-link writer to open its target Menu with argument 1.
 */
package game;

public final class MenuOpenAction implements Task
{
    private final Menu target;
    
    public MenuOpenAction(final MenuBuilder menuBuilder, final Menu target) {
        this.target = target;
    }
    
    @Override
    public final void run() {
        ServerLink.getWriter().open(this.target, 1);
    }
}
