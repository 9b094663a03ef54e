/*
 * Reuses Ser_Blogs's data list as is, adding no fields of its own.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

public class Ser_Carets extends Ser_Blogs {
}
