/*
 * Uploads report files in the background to the S3 bucket BUCKET_NAME, using each file's name as
 * the object key and Cognito credentials for US_EAST_1. onPreExecute shows a spinner on the
 * activity reached through OEVUploadReportActivity.instance. doInBackground then uploads the files
 * one after another, writes each outcome into that activity's LastError and publishes either a
 * percentage or a negative code. onPostExecute hands control back to the activity, which shows
 * LastError. Because each file overwrites LastError, the message shown is the outcome of the last
 * file that set it.
 */
package com.dorrovo.glview;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.dorrovo.v3x.Logger;

import java.io.File;

class OEVUploadReportTask extends AsyncTask<File, Integer, Long> 
{
	/**
	 * Every file is put into this bucket.
	 */
	static final String BUCKET_NAME = "GLVIEW";
	static final String TAG = "OEV";

	// Id to identify a Cognito identity pool.
	static final String IDENTITY_POOL = "YOUR_COGNITO_IDENTITY_POOL_ID";
	private ProgressDialog progressDialog;
	private AmazonS3Client theClient;
	/**
	 * Length of the file being uploaded, written on the background thread and read by the default
	 * branch of onProgressUpdate.
	 */
	long fileSize;

	/**
	 * Builds a new caching provider on each call; it is reached only from doInBackground, so
	 * credential fetching happens off the UI thread.
	 */
	AWSCredentials GetCredentials()
	{
		CognitoCachingCredentialsProvider credentialsProvider = 
			new CognitoCachingCredentialsProvider(  
				GetActivity(),  // get a context.
				IDENTITY_POOL, // Identity Pool ID
				Regions.US_EAST_1 // Region
			);

		return credentialsProvider.getCredentials();
	}

    AmazonS3Client GetS3Client()
    {
    	// Uses the same region as the credentials provider.
    	return new AmazonS3Client(GetCredentials(), Region.getRegion(Regions.US_EAST_1));
    }

    public OEVUploadReportTask() 
    {
    }

    static OEVUploadReportActivity GetActivity()
    {
    	return OEVUploadReportActivity.instance;
    }

    /**
     * Any exception along the chain yields false, including the case where getActiveNetworkInfo
     * returns null because there is no active network.
     */
    public boolean isOnline() {
        try {
           return ((ConnectivityManager)GetActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().isConnectedOrConnecting();
        }    
        catch( Exception e ) {
           return false;
        }
    }

    @Override
    protected Long doInBackground(File... files) {
    	// Used for the percentage below; with two files the loop publishes 50 and then 100, and
    	// with three files integer division gives 33, 66 and 100.
    	int count = files.length;
    	int uploaded = 0;
 
        for (File file : files) 
        {
        	Logger.v(TAG, "Uploading");
    		String theKey = file.getName();
    		
    		Logger.v(TAG, "Put " + theKey);
    		
    		try 
    		{
				// A fresh client and credentials provider are created for every file.
				theClient = GetS3Client();

    			if (theClient != null) 
    			{
		    		fileSize = file.length();
		    		Logger.v(TAG, "File: " + file.getAbsolutePath() + ", length: " + fileSize);
		    		
		    		// The key is the bare file name, for example "glview-R_Android_30.xml", with
		    		// no folder prefix.
		    		theClient.putObject(BUCKET_NAME, theKey, file);
		    		GetActivity().LastError = "Report has been successfully uploaded.";
				}
    		}
    		catch (AmazonServiceException ase) 
    		{
		    	GetActivity().LastError = "Caught an AmazonServiceException, which means your request made it "
		                + "to Amazon S3, but was rejected with an error response"
		                + " for some reason.";
		        System.out.println("Error Message:    " + ase.getMessage());
		        System.out.println("HTTP Status Code: " + ase.getStatusCode());
		        System.out.println("AWS Error Code:   " + ase.getErrorCode());
		        System.out.println("Error Type:       " + ase.getErrorType());
		        System.out.println("Request ID:       " + ase.getRequestId());
		        // The ERR_CANT_WRITE handler keeps the message set just above.
		        publishProgress(ERR_CANT_WRITE);
    		}
    		catch (AmazonClientException ace) 
    		{
				GetActivity().LastError = "Caught an AmazonClientException, which means the client encountered "
                + "an internal error while trying to "
                + "communicate with S3, "
                + "such as not being able to access the network.";
    		}

    		// Counted after both success and failure, so progress tracks files attempted, not
    		// files uploaded.
    		uploaded++;
    	    publishProgress(uploaded * 100 / count);
        }
 
        progressDialog.dismiss();
        return 0L;
    }
 
    @Override
    protected void onPreExecute() 
    {
        progressDialog = new ProgressDialog(GetActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Submitting report...");
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * Codes are negative so they can never equal the percentages from 1 to 100 that doInBackground
     * publishes through the same channel.
     */
    static public final int ERR_OK = -1;
    static public final int ERR_CANT_WRITE = -2;
    static public final int ERR_OFFLINE = -3;
    static public final int ERR_NO_SPACE = -4;
    static public final int ERR_NO_SERVER = -5;
    static public final int ERR_CONNECTION_TERMINATED = -6;

    private void ErrorMessage(String message)
    {
		GetActivity().LastError = message;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
		// Runs on the UI thread; only the first published value is examined.
		switch (progress[0]) 
		{
		case ERR_CANT_WRITE:
			ErrorMessage(GetActivity().LastError);
			return;

		case ERR_OFFLINE:
			ErrorMessage("No internet connection found.");
			return;

		case ERR_OK:
			progressDialog.setMessage("Done!");
			progressDialog.dismiss();
			return;

		default:
			// Any non-code value is treated as progress: the maximum becomes the length of the
			// file last measured, and the value is set as the current progress.
			progressDialog.setMax((int) fileSize);
			progressDialog.setProgress(progress[0]);
			return;
        }
    }
 
    @Override
    protected void onPostExecute(Long result) 
    {
    	// Forwards to the activity, which builds its result screen from LastError.
    	GetActivity().onPostExecute(result);
    }
}
