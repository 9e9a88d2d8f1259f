/*
 * Turns one filing, a Hashtable of field codes passed to the Calcolo superclass, into two ordered
 * vectors of Double plus a fixed list of 18 group descriptions. getAD collects the employee count,
 * per-unit totals split by whether one or several local units have B00501 filled, raw D values and
 * 0 to 4 bands of four D percentages. getRegressione derives a revenue base CA, cost aggregates, a
 * log measure, quotas of CA and shares of CA in territorial clusters from comtr.txt. Consumers
 * read elements by position, so reordering any addElement shifts every later index.
 */
package calcolo;

import common.CalcoliUtili;
import common.IConstMotore;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUM01U extends Calcolo {
	
	private final static String[] COMUNE = {"B00101","B03201","B06301","B09401","B12501","B15601","B18701","B21801","B24901","B28001"};
	private final static String[] PERCRIC = {"B03101","B06201","B09301","B12401","B15501","B18601","B21701","B24801","B27901","B31001"};
	private Hashtable cTerr;
	
	/** Creates a new instance of CalcoloUM01U */
	public CalcoloUM01U(Hashtable posizione){
		
		// Stores the filing in the superclass; getAD reads it through getPosizione() and
		// getRegressione through the inherited posizione field.
		super(posizione);
	}
	
	public Vector getAD() throws Exception {
		
	    // Filled strictly in the order of the puntatore comments; if an exception escapes a step,
	    // the catch below returns the elements added so far, so the vector can be shorter than 36.
	    Vector v=new Vector();
	    
	    try {
			NumeroAddetti na;
			
			na=NumeroAddetti.getInstance(1.0);
			double nuovoAddetti=0;
			
			// isCodFisc picks which NumeroAddetti formula counts employees; either result is
			// floored at 1, so a computed 0.4 becomes 1.
			if (isCodFisc())
			{
				nuovoAddetti=na.calcola(na.FORMULA_3,getPosizione());
				nuovoAddetti=Math.max(nuovoAddetti,1);
			}
			else
			{
				nuovoAddetti=na.calcola(na.FORMULA_8,getPosizione());
				nuovoAddetti=Math.max(nuovoAddetti,1);
			}
		
		    v.addElement(new Double(nuovoAddetti)); //puntatore 0
		  //unita' locale singola
		  double b00501UnitaSingola=0;
		  // Single-unit branch: applies only when exactly one local unit has B00501 compiled; with
		  // zero or several compiled units the value stays 0.
		  if (getUnitaLocaliCompilate(new String[] { "B00501"})==1)
		  {
		    b00501UnitaSingola=getSommaUnitaLocali("B00501");
		  } else {
		    b00501UnitaSingola=0;
		  }
	
	
		  v.addElement(new Double(b00501UnitaSingola));   //puntatore 1
	
		  int b00501Oltre400UnitaSingola=0;
		  // Flag is 1 only for a single compiled unit whose B00501 total exceeds 400, e.g. 450
		  // gives 1, while 400 gives 0.
		  if ( (getUnitaLocaliCompilate(new String[] { "B00501"})==1) && (b00501UnitaSingola>400)) 
		  {
		     b00501Oltre400UnitaSingola=1; 
		  } else {
			 b00501Oltre400UnitaSingola=0;
		  }
		  v.addElement(new Double(b00501Oltre400UnitaSingola)); //puntatore 2 
	
		  double b00401UnitaSingola=0;
		  // The test still counts units on B00501, not B00401, so the B00401 total is taken only
		  // when B00501 is compiled on exactly one unit.
		  if (getUnitaLocaliCompilate(new String[] { "B00501"})==1)
		  {
		    b00401UnitaSingola=getSommaUnitaLocali("B00401");
		  } else {
		    b00401UnitaSingola=0;
		  }
		  
		  v.addElement(new Double(b00401UnitaSingola));   //puntatore 3
	
		  double b00601UnitaSingola=0;
		  if (getUnitaLocaliCompilate(new String[] { "B00501"})==1)
		  {
		    // B00601 and B31101 are added together; both sums come from the same single unit.
		    b00601UnitaSingola=getSommaUnitaLocali("B00601") + getSommaUnitaLocali("B31101");
	
		  }  else {
		    b00601UnitaSingola=0;
		  }
		  v.addElement(new Double(b00601UnitaSingola));    //puntatore 4
	
		  // Sum of B01301 over the local units, using the superclass rule that conditions each
		  // unit on B00501.
		  double b01301Condizionata=getSommaCondizionataUnitaLocali("B01301","B00501");
		  int b01301UnoODue=0;
		  // Flag is 1 when that single unit's B01301 value is exactly 1 or 2; any other code, such
		  // as 0 or 3, gives 0.
		  if ( (getUnitaLocaliCompilate(new String[] { "B00501"})==1) && ((b01301Condizionata==1) || (b01301Condizionata==2)))
		  { 
		     b01301UnoODue=1;
		  } else {
			 b01301UnoODue=0;
		  }
		  v.addElement(new Double(b01301UnoODue));           //puntatore 5    
	
		  double uMetroQuad = getSommaCondizionataUnitaLocali("B01101","B00501");
	
		  double DMetroQ=0;
		  // Band test on the conditioned floor area: a single unit with 186.00 gives 1, with
		  // 186.01 or 0 gives 0.
		  if ((getUnitaLocaliCompilate(new String[] { "B00501"})==1) && (uMetroQuad>0) && (uMetroQuad<=186.00))
		  {
		    DMetroQ=1; 
		  } else {
			DMetroQ=0;
		  }
			
		  v.addElement(new Double(DMetroQ));      //puntatore 6      
				
		 //piu' unita' locali
		 double piuUnitaLocali=0;
		
		// Multi-unit branch: these values are non-zero only when more than one unit has B00501
		// compiled, mirroring the single-unit fields above, so each unit count fills only one of
		// the two groups.
		if (getUnitaLocaliCompilate(new String[] { "B00501"})>1)
		  {
		    piuUnitaLocali=1;
		  }
		  v.addElement(new Double(piuUnitaLocali));      //puntatore 7
	
		double b00501PiuUnita=0;
		if (getUnitaLocaliCompilate(new String[] { "B00501"})>1)
		{
			b00501PiuUnita=getSommaUnitaLocali("B00501");
		}          
		v.addElement(new Double(b00501PiuUnita));       //puntatore 8
									
			double b00501Oltre400PiuUnita=0;                 
	
		  int unitaOltre400=0;              
	
		  //almeno un'unita' locale con B00501 oltre 400
		  for ( int i =0; i<getNumeroQuadriMultipli();i++)
		  {
			if (getDoubleValueQuadroMultiplo("B00501",i)>400)
			{
			  unitaOltre400=1;
			  break;
			}
		  }   //end for
	
		  if ((getUnitaLocaliCompilate(new String[] { "B00501"})>1) && (unitaOltre400==1))
			{
		    b00501Oltre400PiuUnita =1;
			}     
		  v.addElement(new Double(b00501Oltre400PiuUnita));     //puntatore 9
	
		  double b00401PiuUnita=0;
		  if (getUnitaLocaliCompilate(new String[] { "B00501"})>1)
		  {
		    b00401PiuUnita=getSommaUnitaLocali("B00401");
		  } 
		  else 
		  {
		    b00401PiuUnita=0;
		  }
		  v.addElement(new Double(b00401PiuUnita));              //puntatore 10
	
		  double b00601PiuUnita=0;
	
	
		  if (getUnitaLocaliCompilate(new String[] { "B00501"})>1)
		  {
		    b00601PiuUnita=(getSommaUnitaLocali("B00601") + getSommaUnitaLocali("B31101"));
		  } 
		  else 
		  {
		    b00601PiuUnita=0;
		  }
		  v.addElement(new Double(b00601PiuUnita));          //puntatore 11
	
	
		  double b00701PiuUnita=0;
		  if (getUnitaLocaliCompilate(new String[] { "B00501"})>1)
		  {
		    // B00701 and B31201 are summed over all units, like the B00601 pair.
		    b00701PiuUnita=(getSommaUnitaLocali("B00701") + getSommaUnitaLocali("B31201"));   
		  } else {
		    b00701PiuUnita=0;
		  }
		  v.addElement(new Double(b00701PiuUnita));            //puntatore 12
	
		// Indices 13 to 28 carry the D fields unchanged, in this fixed order.
		double d00501=getDoubleValue("D00501");       
		v.addElement(new Double(d00501));    //puntatore 13      
		double d00801=getDoubleValue("D00801");
		v.addElement(new Double(d00801));    //puntatore 14     
		double d00901=getDoubleValue("D00901"); 
		v.addElement(new Double(d00901));    //puntatore 15    
		double d01201=getDoubleValue("D01201");
		v.addElement(new Double(d01201));    //puntatore 16      
		double d01401=getDoubleValue("D01401");
		v.addElement(new Double(d01401));    //puntatore 17     
		double d01501=getDoubleValue("D01501");
		v.addElement(new Double(d01501));    //puntatore 18      
		double d01601=getDoubleValue("D01601");
		v.addElement(new Double(d01601));    //puntatore 19      
		double d01701=getDoubleValue("D01701");
		v.addElement(new Double(d01701));    //puntatore 20      
		double d01801=getDoubleValue("D01801");
		v.addElement(new Double(d01801));    //puntatore 21      
		double d01901=getDoubleValue("D01901");
		v.addElement(new Double(d01901));    //puntatore 22     
		double d02201=getDoubleValue("D02201");
		v.addElement(new Double(d02201));    //puntatore 23      
		double d02301=getDoubleValue("D02301");
		v.addElement(new Double(d02301));    //puntatore 24      
		double d02401=getDoubleValue("D02401");
		v.addElement(new Double(d02401));    //puntatore 25      
		double d02801=getDoubleValue("D02801");
		v.addElement(new Double(d02801));    //puntatore 26      
		double d02901=getDoubleValue("D02901");
		v.addElement(new Double(d02901));    //puntatore 27       
		double d03201=getDoubleValue("D03201");
		v.addElement(new Double(d03201));    //puntatore 28        
	
		//fascia percentuale di D02201 (0..4)
		if (getDoubleValue("D02201")==0)
		{
		  v.addElement(new Double(0)); //puntatore 29
		} 
		if ((getDoubleValue("D02201")>0) && (getDoubleValue("D02201")<=25))
		{
		  v.addElement(new Double(1));         //puntatore 29
	
		} 
		if ((getDoubleValue("D02201")>25) && (getDoubleValue("D02201")<=50))
		{
		  v.addElement(new Double(2));         //puntatore 29
	
		} 
		if ((getDoubleValue("D02201")>50) && (getDoubleValue("D02201")<=75))
		{
		  v.addElement(new Double(3));         //puntatore 29
	
		}  
		if (getDoubleValue("D02201")>75) 
		{
		 
		  v.addElement(new Double(4));         //puntatore 29
	
		}
	
		//fascia percentuale di D01901 (0..4)
		if (getDoubleValue("D01901")==0)
		{
		  v.addElement(new Double(0));          //puntatore 30
	
		} 
		if ((getDoubleValue("D01901")>0) && (getDoubleValue("D01901")<=25)) 
		{
		  v.addElement(new Double(1));          //puntatore 30
	
		} 
		if ((getDoubleValue("D01901")>25) && (getDoubleValue("D01901")<=50)) 
		{
		  v.addElement(new Double(2));          //puntatore 30
	
		} 
		if ((getDoubleValue("D01901")>50) && (getDoubleValue("D01901")<=75)) 
		{
		  v.addElement(new Double(3));          //puntatore 30
	
		} 
		if (getDoubleValue("D01901")>75) 
		{
		 
		  v.addElement(new Double(4));           //puntatore 30
	
		}
	
		//fascia percentuale di D01601 (0..4)
		if (getDoubleValue("D01601")==0) 
		{
		
		 v.addElement(new Double(0));           //puntatore 31
	
		} 
		if ((getDoubleValue("D01601")>0) && (getDoubleValue("D01601")<=25)) 
		{
		  v.addElement(new Double(1));            //puntatore 31
	
		} 
		if ((getDoubleValue("D01601")>25) && (getDoubleValue("D01601")<=50))
		{
		  v.addElement(new Double(2));            //puntatore 31
	
		} 
		if ((getDoubleValue("D01601")>50) && (getDoubleValue("D01601")<=75))
		{
		  v.addElement(new Double(3));           //puntatore 31
	
		} 
		if (getDoubleValue("D01601")>75) 
		{
		  
		   v.addElement(new Double(4));          //puntatore 31
	
		}
	
		//fascia percentuale di D01801 (0..4)
		if (getDoubleValue("D01801")==0)
		{	  		
			v.addElement(new Double(0));        //puntatore 32
		} 
		if ((getDoubleValue("D01801")>0) && (getDoubleValue("D01801")<=25)) 
		{
			v.addElement(new Double(1));        //puntatore 32
		} 
		if ((getDoubleValue("D01801")>25) && (getDoubleValue("D01801")<=50)) 
		{		 
			v.addElement(new Double(2));        //puntatore 32
		} 
		if ((getDoubleValue("D01801")>50) && (getDoubleValue("D01801")<=75)) 
		{		   
			v.addElement(new Double(3));        //puntatore 32
		}
		if (getDoubleValue("D01801")>75) 
		{		  
			v.addElement(new Double(4));        //puntatore 32
		}
	   
	

		// Index 33 gets D00101 plus D00201 only when D00801 is 1 and D00901 is 0; index 34 needs
		// D00901 equal to 1, so at most one of the two holds the sum. Example: D00801=1, D00901=0,
		// D00101=3, D00201=2 gives 5 at index 33 and 0 at index 34.
		if ((getDoubleValue("D00801")==1) && (getDoubleValue("D00901")==0))
		{
			double sommaD00101D00201=0;
			sommaD00101D00201=getDoubleValue("D00101") + getDoubleValue("D00201");
			v.addElement(new Double(sommaD00101D00201));    //puntatore 33	
		}  
		else
		{
			v.addElement(new Double(0.0)); //puntatore 33
		}
	
		if (getDoubleValue("D00901")==1)
		{
			double sommaD00101D00201=0;
			sommaD00101D00201= getDoubleValue("D00101") + getDoubleValue("D00201");
			v.addElement(new Double(sommaD00101D00201)); //puntatore 34	
		}else {
			v.addElement(new Double(0.0));           //puntatore 34	
		}
	
		double e01001=getDoubleValue("E01001");
		v.addElement(new Double(e01001));    //puntatore 35         
	    
	    } catch(Exception e) { 
		   
	    	// The exception is logged and not rethrown, so callers receive a possibly partial
	    	// vector instead of an error.
	    	MetodiUtili.logEccezioni(e);
	    }
	    		
    	return v;
	}

	public String[] getDescrizioniGruppiOmogenei(){
		// Built anew on each call, so a caller can change the returned array without affecting
		// later calls.
		return new String[]{
		        "Negozi specializzati nella vendita di prodotti confezionati",
		        "Supermercati",
		        "Negozi stagionali",
		        "Negozi specializzati nella vendita di caffe'",
		        "Associati a gruppi d'acquisto, unioni negozi di dimensioni medio piccole volontarie e consorzi",
		        "Negozi che vendono prevalentemente frutta e verdura",
		        "Gastronomie",
		        "Salumerie",
		        "Negozi che vendono prevalentemente pane, pasta fresca e prodotti da forno",
		        "Catene di negozi di piccole dimensioni",
		        "Catene di supermercati",
		        "Negozi generalisti di dimensioni medio piccole",
		        "Negozi specializzati nella vendita di olio e bevande analcoliche",
		        "Negozi specializzati nella vendita di latte e prodotti lattiero-caseari ",
		        "Negozi di dimensioni medio piccole in franchising/affiliazione",
		        "Supermercati di grandi dimensioni",
		        "Catene di negozi di medie dimensioni",
		        "Negozi specializzati nella vendita di alcolici e superalcolici"
		};
	}
	
	
	public Vector getRegressione() throws Exception{

	    Vector v=new Vector();
	    // A fresh table on every call, so no cluster data carries over from an earlier filing.
	    cTerr = new Hashtable();
	     try {
	    	 // Sets up the territorial weighting from the clusters read out of the comtr.txt table
	    	 // for the units keyed on B00501, before any value is computed.
	    	 impostaTerrPonderata(getClustersTerritoriali("comtr.txt", new String[] {"B00501"}, false, false));	
	
	    	 double CA= 0;
	    	 // CA is product revenue plus opening minus closing stocks, floored at 0: 100000 +
	    	 // 5000 - 8000 gives 97000, while closing stocks above the sum give 0.
	    	 CA= Math.max(0, CalcoliUtili.getCvProd(posizione)+ CalcoliUtili.getEsistenzeUltraArt93(posizione) - CalcoliUtili.getRimanenzeUltraArt93(posizione));

	    	 v.addElement(new Double(CA)); //puntatore 0

	    	 double SAS=CalcoliUtili.getSpeseAcquistiServizi(posizione);
	    	 v.addElement(new Double(SAS)); //puntatore 1

	    	 double AC=CalcoliUtili.getAltriCostiServizi(posizione);
	    	 v.addElement(new Double(AC)); //puntatore 2

	    	 double GB=CalcoliUtili.getCostoGodBeniTerLocazione(posizione); //puntatore 3
	    	 v.addElement(new Double(GB));

	    	 double BS= 0;
	    	 // Recomputes AC plus GB from the same helpers, so BS equals index 2 plus index 3.
	    	 BS = CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
	    	 v.addElement(new Double(BS));//puntatore 4

	    	 double ConsumidiBeni= 0;
	    	 ConsumidiBeni=SAS+BS;
	    	 v.addElement(new Double(ConsumidiBeni));//puntatore 5
	    	 // The added 10 keeps the logarithm defined when every term is 0, giving log10(10) =
	    	 // 1; with CA 90000 and no costs or abatement it gives about 4.954.
	    	 double MDEA=Math.log10(CA+ConsumidiBeni+CalcoliUtili.calcolaAbbattimentoF12(posizione)+ 10);
	    	 v.addElement(new Double(MDEA));//puntatore 6
	    	 
	    	 double ABB = CalcoliUtili.calcolaAbbattimentoF12(posizione);
	    	 v.addElement(new Double(ABB));//puntatore 7
	    	 
	    	 double IS=CalcoliUtili.getBeniStrumentaliMobili(posizione);
	    	 // Negative asset values are raised to 0 before the power, so Math.pow never gets a
	    	 // negative base; 1000 gives 1000^0.9, about 501.2.
	    	 double IS2 = Math.max(IS, 0);
	         v.addElement(new Double(IS2));//puntatore 8
	         
	         double IS009 = Math.pow(IS2, 0.9);
	         v.addElement(new Double(IS009));
	         
	         double cg03=getColNew(3);
	         v.addElement(new Double(cg03));
	    	 
	    	 //05=x05-1+y89
	    	 double x05AP = (getDoubleValue("A01102") + getDoubleValue("A01202"))/100;
	    	 double y89 = ( getDoubleValue("A00902") + getDoubleValue("A01002") )/100;
	    	 // Field sums are percentages turned into fractions; the first part only counts above
	    	 // 1. Example: A01102+A01202 = 150 gives 1.5, so 0.5, and A00902+A01002 = 100 adds 1,
	    	 // for 1.5.
	    	 double _05 = Math.max(0, x05AP-1) + y89;
	    	 v.addElement(new Double(_05));

	    	 //07=x05-1+y89+y88
	    	 double y88= ( getDoubleValue("A00702") + getDoubleValue("A00802") )/100;
	    	 // Same as the previous value plus the A00702 and A00802 fraction.
	    	 double _07 = Math.max(0, x05AP-1) + y89 + y88;
	    	 v.addElement(new Double(_07));

	    	 double g01ig=min(CA,160000);
	    	 v.addElement(new Double(g01ig));

	    	 // Each quota is the share of CA given by a percentage field: CA 100000 with D01201 =
	    	 // 30 gives 30000.
	    	 double quotaD01201 = CA*getDoubleValue("D01201")/100;
	    	 v.addElement(new Double(quotaD01201));

	    	 double quotaD01401D01501=CA*( getDoubleValue("D01401")+getDoubleValue("D01501") )/100;
	    	 v.addElement(new Double(quotaD01401D01501));

	    	 double quotaD02001 = CA*( getDoubleValue("D02001") )/100;
	    	 v.addElement(new Double(quotaD02001));

	    	 double quotaD02401 = CA*( getDoubleValue("D02401") )/100;
	    	 v.addElement(new Double(quotaD02401));
	    	 
	    	 //canone di affitto dei locali ponderato con i differenziali comunali
	    	 String[] quadroUnitaLocali = new String[1];
	    	 quadroUnitaLocali[0] = "B00501";
	    	 // Plain sum of B03101 decides whether the rent coefficient is computed at all; the
	    	 // conditioned sum is the divisor.
	    	 double percRicavi = getSommaUnitaLocali("B03101");
	    	 double percRicaviCondizionata = getSommaCondizionataUnitaLocali("B03101","B00501");
	    	 double coeffComunale;
	    	 if (percRicavi > 0)
	    	 {
	    		 double prodottoDifferenziali = getProdottoDifferenzialiComunali(IConstMotore.FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI,
	    				 "B00101", quadroUnitaLocali, "B03101");
	    		 double divisore = percRicaviCondizionata;
	    		 // With a single unit whose conditioned percentage is not exactly 100, the divisor
	    		 // is forced to 100, so a partial percentage cannot inflate the coefficient.
	    		 if (isMonopunto(quadroUnitaLocali) && percRicaviCondizionata != 100)
	    		 {
	    			 divisore = 100;
	    		 }
	    		 // The coefficient is rounded to 4 decimals, e.g. a product of 105 over a divisor
	    		 // of 100 gives 1.05, and CA 200000 then yields 210000; with no B03101 filled the
	    		 // coefficient is 1 and the value equals CA.
	    		 coeffComunale = CalcoliUtili.roundSas8(prodottoDifferenziali / divisore, 4);
	    	 } else {
	    		 coeffComunale = 1;
	    	 }
	    	 v.addElement(new Double(CA*coeffComunale));
	    	 
	    	 int numeroQuadri = getNumeroQuadriMultipli();
	    	 // Counted only inside the cluster 1 and 4 loop, and read again by the later cluster
	    	 // blocks, so that block must run first.
	    	 int locCompilate = 0;
	    	 
	    	 //quota dei ricavi nei comuni dei cluster territoriali 1 e 4
	    	 if (numeroQuadri == 0)
	    	 {
	    		 v.addElement(new Double(0.0));
	    	 }
	    	 else if (numeroQuadri > 0)
	    	 {
	    		 double percCluster14 = 0;
	    		 int locCluster = 0;
	    		 for (int i = 0; i < numeroQuadri; i++)
	    		 {
	    			 if (getDoubleValueQuadroMultiplo("B00501", i) > 0)
	    			 {
	    				 locCompilate++;
	    			 }
	    			 String comune = getStringValueQuadroMultiplo("B00101", i);
	    			 // Units whose municipality code is empty or only spaces are skipped and add
	    			 // nothing to any cluster share.
	    			 if (comune != "" && !comune.trim().equals(""))
	    			 {
	    				 int cluster = getClusterTerritoriale("comtr.txt", comune, 0);
	    				 if (cluster == 1 || cluster == 4)
	    				 {
	    					 percCluster14 += getDoubleValueQuadroMultiplo("B03101", i);
	    					 locCluster++;
	    				 }
	    			 }
	    		 }
	    		 //con una sola unita' locale compilata la quota sale a 100
	    		 if (locCompilate == 1 && percCluster14 < 100 && locCluster != 0)
	    		 {
	    			 percCluster14 = 100;
	    		 }
	    		 // Share of CA: CA 200000 with 40 percent in clusters 1 and 4 gives 80000.
	    		 v.addElement(new Double(CA * (percCluster14 / 100)));
	    	 }
	    	 
	    	 //quota dei ricavi nei comuni del cluster territoriale 5
	    	 if (numeroQuadri == 0)
	    	 {
	    		 v.addElement(new Double(0.0));
	    	 }
	    	 else if (numeroQuadri > 0)
	    	 {
	    		 double percCluster5 = 0;
	    		 int locCluster = 0;
	    		 for (int i = 0; i < numeroQuadri; i++)
	    		 {
	    			 String comune = getStringValueQuadroMultiplo("B00101", i);
	    			 // Only cluster 5 counts here; the rest follows the cluster 1 and 4 block,
	    			 // reusing its locCompilate.
	    			 if (comune != "" && !comune.trim().equals("")
	    					 && getClusterTerritoriale("comtr.txt", comune, 0) == 5)
	    			 {
	    				 percCluster5 += getDoubleValueQuadroMultiplo("B03101", i);
	    				 locCluster++;
	    			 }
	    		 }
	    		 if (locCompilate == 1 && percCluster5 < 100 && locCluster != 0)
	    		 {
	    			 percCluster5 = 100;
	    		 }
	    		 v.addElement(new Double(CA * (percCluster5 / 100)));
	    	 }
	    	 
	    	 //quota dei ricavi nei comuni del cluster territoriale 6
	    	 if (numeroQuadri == 0)
	    	 {
	    		 v.addElement(new Double(0.0));
	    	 }
	    	 else if (numeroQuadri > 0)
	    	 {
	    		 double percCluster6 = 0;
	    		 int locCluster = 0;
	    		 for (int i = 0; i < numeroQuadri; i++)
	    		 {
	    			 String comune = getStringValueQuadroMultiplo("B00101", i);
	    			 // Same rule restricted to cluster 6.
	    			 if (comune != "" && !comune.trim().equals("")
	    					 && getClusterTerritoriale("comtr.txt", comune, 0) == 6)
	    			 {
	    				 percCluster6 += getDoubleValueQuadroMultiplo("B03101", i);
	    				 locCluster++;
	    			 }
	    		 }
	    		 if (locCompilate == 1 && percCluster6 < 100 && locCluster != 0)
	    		 {
	    			 percCluster6 = 100;
	    		 }
	    		 v.addElement(new Double(CA * (percCluster6 / 100)));
	    	 }
	    	 
	    	 //quota dei ricavi nei comuni dei cluster territoriali 3 e 5
	    	 if (numeroQuadri == 0)
	    	 {
	    		 v.addElement(new Double(0.0));
	    	 }
	    	 else if (numeroQuadri > 0)
	    	 {
	    		 double percCluster35 = 0;
	    		 int locCluster = 0;
	    		 for (int i = 0; i < numeroQuadri; i++)
	    		 {
	    			 String comune = getStringValueQuadroMultiplo("B00101", i);
	    			 if (comune != "" && !comune.trim().equals(""))
	    			 {
	    				 int cluster = getClusterTerritoriale("comtr.txt", comune, 0);
	    				 // Clusters 3 and 5 together, so cluster 5 revenue appears both here and
	    				 // in the previous cluster 5 value.
	    				 if (cluster == 3 || cluster == 5)
	    				 {
	    					 percCluster35 += getDoubleValueQuadroMultiplo("B03101", i);
	    					 locCluster++;
	    				 }
	    			 }
	    		 }
	    		 if (locCompilate == 1 && percCluster35 < 100 && locCluster != 0)
	    		 {
	    			 percCluster35 = 100;
	    		 }
	    		 v.addElement(new Double(CA * (percCluster35 / 100)));
	    	 }
	    	 
	    	 //MDEA pesato con la quota dei ricavi nei cluster territoriali 1 e 4
	    	 if (numeroQuadri == 0)
	    	 {
	    		 v.addElement(new Double(0.0));
	    	 }
	    	 else if (numeroQuadri > 0)
	    	 {
	    		 double percMdea14 = 0;
	    		 int locCluster = 0;
	    		 for (int i = 0; i < numeroQuadri; i++)
	    		 {
	    			 String comune = getStringValueQuadroMultiplo("B00101", i);
	    			 if (comune != "" && !comune.trim().equals(""))
	    			 {
	    				 int cluster = getClusterTerritoriale("comtr.txt", comune, 0);
	    				 // Same selection as the cluster 1 and 4 share, but it weights MDEA
	    				 // instead of CA: MDEA 5 with 40 percent gives 2.
	    				 if (cluster == 1 || cluster == 4)
	    				 {
	    					 percMdea14 += getDoubleValueQuadroMultiplo("B03101", i);
	    					 locCluster++;
	    				 }
	    			 }
	    		 }
	    		 if (locCompilate == 1 && percMdea14 < 100 && locCluster != 0)
	    		 {
	    			 percMdea14 = 100;
	    		 }
	    		 v.addElement(new Double(MDEA * (percMdea14 / 100)));
	    	 }
	    	 
	     } catch(Exception e) { 
		   
	    	// As in getAD, the error is logged and the partial vector is returned.
	    	MetodiUtili.logEccezioni(e);
	    }
	    		
    	return v;
    }
}
