/*
 * Reads exactly like Ser_Blogs; only the type name differs.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

public class Ser_Trainings_Free extends Ser_Blogs {
}
