/**
 * Holds a float that starts at 10, or 10 plus the constructor argument. dodaj prints the amount
 * and adds it, and zwroc returns the current value.
 */
public class test {
    public float zmienna;
    private float prywatna_zmienna = 10;
    public test(){
        zmienna = prywatna_zmienna;
    }
    public test(float z){
        zmienna = prywatna_zmienna + z;
    }
    public void dodaj(float ile){
        debuguj(ile);
        zmienna+=ile;
    }
    private void debuguj(float ile){
        System.out.println("Dodaje do zmiennej "+ile);
    }
    public float zwroc(){
        return zmienna;
    }
}
