/*
 * Search results use Ser_Blogs's shape and add no fields of their own.
 */
package garvidor.companyapp.training.Base_Partion.Search.model;

import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Blogs;

public class Ser_Search extends Ser_Blogs {
}
