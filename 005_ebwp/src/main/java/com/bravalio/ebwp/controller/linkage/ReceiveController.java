/*
 * Accepts a multipart POST at /linkage.do and passes each uploaded part to the injected Processor,
 * which writes its reply into the servlet response stream. A part whose original filename does not
 * start with EBDT_ and end with .tar, or that contains a slash or backslash, or a part that is
 * empty, gets a 500 status and a UTF-8 text message instead. When no Processor bean exists, the
 * request returns without writing anything.
 */
package com.bravalio.ebwp.controller.linkage;

import com.bravalio.gdj083.Processor;

import java.io.OutputStream;
import java.util.Iterator;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@Controller
public class ReceiveController {
	
	/**
	 * With required set to false the context starts without a Processor bean, and the check in
	 * receive then turns every request into a no-op.
	 */
	@Autowired(required = false)
	private Processor m_Processor = null;
	
	@RequestMapping(value="/linkage.do", method=RequestMethod.POST)
	public void receive(MultipartHttpServletRequest request, HttpServletResponse response) throws Exception {
		if(m_Processor == null) return;
		Iterator<String> itr = request.getMultiFileMap().keySet().iterator();
		ServletOutputStream os = response.getOutputStream();
		while(itr.hasNext()) {
			MultipartFile mpf = request.getFile(itr.next());
			String name = mpf.getOriginalFilename();
			// Rejecting path separators keeps the name a bare file name; SuperiorProcessor.receive
			// saves the upload under exactly this name.
			if(name == null || !name.startsWith("EBDT_") || !name.endsWith(".tar")
					|| name.indexOf('/') >= 0 || name.indexOf('\\') >= 0) {
				response.setContentType("text/plain;charset=UTF-8");
				response.setStatus(500);
				os.write("TAR文件名不正确".getBytes("UTF-8"));
				// Processing continues with the next part, so later parts can still write into the
				// same stream after the status has been set to 500.
				continue;
			}
			if(mpf.isEmpty()) {		
				response.setStatus(500);
				os.write("上传文件不能为空".getBytes("UTF-8"));
				continue;
			}
			response.setContentType("application/x-tar");
			response.setHeader("Content-Disposition", "form-data; filename=" + name);
			m_Processor.receive(name, mpf.getInputStream(), os);			
		}
		os.flush();
	}
}
