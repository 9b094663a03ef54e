/*
 * A Ser_Blogs list under its own type, with no extra fields.
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

public class Ser_Trainings extends Ser_Blogs {
}
